/*
 * Shows wallpaper previews from the server and, on a tap, hands the chosen wallpaper to the
 * hosting CustomThemeActivity as a background. setClick builds a local file name from the item's
 * name and preview extension. If that file is missing, it shows a spinner and queues an immediate
 * download. When the download completes, an ad is shown, and its callback saves the background
 * settings, passes the decoded file to the activity, hides the dialog and refreshes. The context
 * must be a CustomThemeActivity; the cast sits in try blocks with empty catches.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CustomThemeActivity;
import com.drarivel.hinditypingkeyboard.mApp;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    Context mContext;
    private ArrayList<WallpaperModel> wallpaperCategorymodelArrayList;
    AppSettings utils;
    /**
     * The download callback reads this field when it runs, not when the request was made, so it
     * decodes the file of the most recent tap.
     */
    private String bg_imagefile;
    public ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    /**
     * One dialog per adapter, reused for every download.
     */
    private ProgressDialog progressDialog;

    public WallpaperAdapter(ArrayList<WallpaperModel> diyArrayData, Context context) {
        this.wallpaperCategorymodelArrayList = diyArrayData;
        this.mContext = context;
        utils = new AppSettings(context);
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public final WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diy_bit_background, parent, false);
        return new WallpaperViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(final WallpaperViewHolder holder, final int position) {
        // The preview URL is serverUrl(DefURL) plus the preview path; setClick downloads from the
        // same string.
        Log.w("msg", "link-----" + AppSettings.serverUrl(AppSettings.DefURL) + wallpaperCategorymodelArrayList.get(position).getPreview_img());
        Glide.with(mContext)
                .load(AppSettings.serverUrl(AppSettings.DefURL) + wallpaperCategorymodelArrayList.get(position).getPreview_img())
                .into(holder.img_wallpaper_preview);
        // A new listener is set on every bind and captures the position of that bind.
        holder.img_wallpaper_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClick(wallpaperCategorymodelArrayList, position);
            }
        });


    }

    public final void setClick(final ArrayList<WallpaperModel> finalWallpaperCategorymodelArrayList, final int position) {
        Log.w("msg", "false Diy finalModel1 -----------------" + finalWallpaperCategorymodelArrayList.get(position).getPreview_img());
        AppSettings.checkMyDataFolder();
        // The extension keeps its dot and starts at the last "." of the preview path. Example:
        // preview "bg/sky.png" and name "Sky" give fname "/Sky.png". A path with no dot makes
        // substring throw.
        String extension = finalWallpaperCategorymodelArrayList.get(position).getPreview_img().substring(finalWallpaperCategorymodelArrayList.get(position).getPreview_img().lastIndexOf("."));
        // fname starts with "/" so it can be appended straight to the folder path.
        final String fname = "/" + finalWallpaperCategorymodelArrayList.get(position).getName() + extension;
        Log.w("msg", "_fname----------------" + fname);
        // Existence is checked on the file that the download writes, DIYBackground/<name><ext>.
        // When that file is present, no download, ad or preference update happens.
        File file_download = new File(mApp.rootDataDir + "/" + "DIYBackground" + fname);
        Log.w("msg", "false file_download1----------------" + file_download.getAbsolutePath());
        bg_imagefile = file_download.getAbsolutePath();
        Log.w("msg", "bg_imagefile--------------" + bg_imagefile);


        // The spinner is shown only when a download is needed.
        if (!file_download.exists()) {
            if (progressDialog != null) {
                progressDialog.setTitle("Downloading Background");
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            String srcPath = AppSettings.serverUrl(AppSettings.DefURL) + finalWallpaperCategorymodelArrayList.get(position).getPreview_img();
            String destPath = mApp.rootDataDir + "/" + "DIYBackground";
            DownloadProgressListener progressListener = new DownloadProgressListener() {
                @Override
                public void onProgress(long progress, long totalBytes) {
                }
            };

            // The download writes fname into destPath, which is the same file tested by exists()
            // above.
            NetworkRequest.DownloadBuilder requestBuilder = new NetworkRequest.DownloadBuilder<>(srcPath, destPath, fname);
            requestBuilder.tag = "downloadTest";
            requestBuilder.priority = Priority.IMMEDIATE;
            NetworkRequest request = new NetworkRequest<>(requestBuilder);

            request.downloadProgressListener = progressListener;

            request.downloadListener = new DownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // Settings and the activity update wait for the ad callback's done(),
                            // not just the end of the download.
                            AdManager.getInstance().showAd(new AdManager.AdCallback() {
                                @Override
                                public void done() {
                                    try {
                                        utils.SetBackgroundColor("keyboard");
                                        utils.setSelectedBackgroundImage(mApp.rootDataDir + "/" + "DIYBackground" + fname);
                                        // The tapped position is stored along with the image path.
                                        utils.setSelectBackgroundImagePosition(position);
                                        ((CustomThemeActivity) mContext).SaveImageData(BitmapFactory.decodeFile(bg_imagefile));
                                        hideProgressDialog();
                                        notifyDataSetChanged();

                                    } catch (Exception e) {

                                    }
                                }
                            });


                        }

                        @Override
                        public void onError(NetworkError error) {
                            Log.w("msg", "error== " + error.getMessage());
                            // On failure only the dialog is hidden; no settings change and the
                            // activity is not called.
                            hideProgressDialog();
                        }
                    };

            NetworkRequestQueue.getInstance().addRequest(request);
        } else {
            try {

                ((CustomThemeActivity) mContext).SaveImageData(BitmapFactory.decodeFile(bg_imagefile));
                // No dialog was shown on this path, and dismissing a dialog that is not showing
                // has no effect.
                hideProgressDialog();
                notifyDataSetChanged();

            } catch (Exception e) {

            }

        }

    }

    @Override
    public final int getItemCount() {
        return wallpaperCategorymodelArrayList.size();


    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView img_wallpaper_preview, img_selected_background;
        ProgressBar progress_circular;
        LinearLayout rl_main;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            img_wallpaper_preview = itemView.findViewById(R.id.img_wallpaper_preview);
            img_selected_background = itemView.findViewById(R.id.img_selected_background);
            progress_circular = itemView.findViewById(R.id.progress_circular);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }

    public final void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }


    /**
     * Throws IndexOutOfBoundsException when position is not below the list size.
     */
    public final Bitmap getBitmap(int position) {
        return bitmapArray.get(position);
    }
}
