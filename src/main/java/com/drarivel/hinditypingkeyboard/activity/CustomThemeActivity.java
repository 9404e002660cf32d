/*
 * Lets the user build a custom keyboard background and preview it on a live keyboard. An image
 * comes from the gallery or the camera, is cropped with UCrop to at most the keyboard width and
 * height kept in "THEME_PREFS", then set as the preview panel's background and written to disk by
 * SaveImage, which also records the choice through AppSettings. A grid of server wallpapers is
 * filled page by page by LoadThemesTask, which appends to the list shared with WallpaperAdapter.
 * The fields mLoading, isEnded and LastThemeCount tie those pages together: the scroll listener
 * asks for the next page only when no request is running and the last page was not empty. A color
 * picker sets the foreground colors, and Back first hides the preview before asking to leave.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.LatinKeyboardView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.View.FontTextView;
import com.drarivel.hinditypingkeyboard.mApp;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.WallpaperAdapter;
import unnamed.KeyboardHolder;
import unnamed.HindiKeyboard;
import unnamed.WallpaperModel;
import unnamed.AppSettings;
import unnamed.PermissionHelper;
import unnamed.BaseActivity;

public class CustomThemeActivity extends BaseActivity {

    private static final String TAG = "msg";
    /**
     * Request code for the camera intent; onActivityResult tests the gallery and crop codes before
     * this one.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;

    /**
     * When a permission result arrives with this code, onRequestPermissionsResult opens the
     * gallery if the first result was granted.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * True from onCreate until the first LoadThemesTask runs onPreExecute, which uses it to pick
     * the large spinner over the smaller loading-more view.
     */
    private boolean isFirst;
    public ImageView img_camera, img_gallary;
    private ImageView txtNext;
    public ScrollView scrollView;
    /**
     * Absolute path of the camera's target file with a "file:" prefix; onActivityResult strips the
     * prefix through Uri.parse(...).getPath().
     */
    private String mCurrentPhotoPath;
    public TextView textView;
    private ProgressBar simpleProgressBar;

    public ImageView backButton;
    FontTextView titleView;
    public LinearLayout keyboard_panel;
    /**
     * Static and opens the color picker; it is made visible again each time a cropped or scaled
     * image is applied to the preview.
     */
    public static ImageView img_color;
    public ImageView Btn_Setting, Btn_Speak;
    public ImageView btn_theme;
    public ImageView Btn_Translate;
    public LatinKeyboardView latinKeyboardView;
    private RelativeLayout relativeLayout1, NoInternetlayout;
    private MaterialRippleLayout refresh_layout_click;
    Context context;
    /**
     * Set to "image" by SaveImageData.
     */
    public String selectedThemeType = "";
    public AppSettings utils;
    public RecyclerView rc_background_image;
    private WallpaperAdapter getImageAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * True from a task's onPreExecute until its onPostExecute, both on the main thread, so the
     * scroll listener cannot start an overlapping page request.
     */
    private boolean mLoading;
    /**
     * Starts true so the load check at the end of onCreate and the scroll listener stay idle until
     * onPostExecute receives a non-empty page and clears it.
     */
    private boolean isEnded = true;
    private boolean mShowLoader;
    /**
     * Running total of wallpapers received, sent as "identifier" and so used as the offset of the
     * next page; after a first page of 60 items the next scroll request sends identifier "60" with
     * pack_limit "30".
     */
    private int LastThemeCount = 0;
    /**
     * Timestamped name built in startCropActivity, for example "image" plus the current
     * milliseconds plus ".png".
     */
    private String mImagename;
    /**
     * Holds "keyboard_width", written in onCreate, and "keyboard_height", read with a default of
     * 448 to size both the crop and the preview keyboard.
     */
    SharedPreferences prefs1;
    SharedPreferences.Editor edit;
    private Button Btn_SwitchLanguage;
    private Bitmap decodeFile11;
    /**
     * Destination file of the most recently started crop.
     */
    private String path, fileName;
    /**
     * Same list instance handed to WallpaperAdapter, so LoadThemesTask appends to it directly and
     * then notifies the adapter of the inserted range.
     */
    private ArrayList<WallpaperModel> wallpaperModelArrayList = new ArrayList<>();
    private RelativeLayout banner_ad;

    /**
     * Shows the preview panel and installs a fresh HindiKeyboard built from R.xml.qwerty, with the
     * height stored under "keyboard_height" or 448 when none is stored. Input is ignored; the
     * listener only turns the key preview popup on or off per key. Any exception is printed and
     * swallowed, so the panel can end up visible without a new keyboard. Callers invoke it again
     * after each background or color change to rebuild the preview.
     */
    public void setupKeyboard() {
        try {
            keyboard_panel.setVisibility(View.VISIBLE);
            // Preview starts off; onPress decides per key whether to turn it back on.
            latinKeyboardView.setPreviewEnabled(false);
            final Keyboard keyboard = new HindiKeyboard(this, R.xml.qwerty, R.integer.keyboard_mode_normal, prefs1.getInt("keyboard_height", 448));
            latinKeyboardView.setKeyboard(keyboard);
            if (latinKeyboardView != null) {
                latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                    @Override
                    public void onKey(int primaryCode, int[] keyCodes) {

                    }

                    @Override
                    public void onText(CharSequence charSequence) {

                    }

                    @Override
                    public void swipeLeft() {

                    }

                    @Override
                    public void swipeRight() {

                    }

                    @Override
                    public void swipeDown() {

                    }

                    @Override
                    public void swipeUp() {

                    }

                    @Override
                    public void onPress(int primaryCode) {
                        // Scans every key for one whose first code equals the pressed code; each
                        // match sets the preview state, so with duplicate codes the last matching
                        // key decides.
                        for (Keyboard.Key key : latinKeyboardView.getKeyboard().getKeys()) {
                            if (key.codes[0] == primaryCode) {
                                // Modifier keys and any key on the secondary keyboard get no
                                // popup; other keys follow the user's popup setting from
                                // AppSettings.GetPopup().
                                if (key.modifier) {
                                    latinKeyboardView.setPreviewEnabled(false);
                                } else {
                                    // Reference comparison: the popup is suppressed only when the
                                    // very object held in KeyboardHolder.secondaryKeyboard is the
                                    // one shown.
                                    if (KeyboardHolder.secondaryKeyboard == latinKeyboardView.getKeyboard()) {
                                        latinKeyboardView.setPreviewEnabled(false);
                                    } else {
                                        latinKeyboardView.setPreviewEnabled(utils.GetPopup());
                                    }

                                }
                            }

                        }

                    }

                    @Override
                    public void onRelease(int primaryCode) {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Two-step Back: a visible preview is hidden first and the key preview is re-enabled; a
        // second press, with the panel gone, opens the leave dialog.
        if (keyboard_panel.getVisibility() == View.VISIBLE) {
            keyboard_panel.setVisibility(View.GONE);
            latinKeyboardView.setPreviewEnabled(true);
        } else {
            saveDialog();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_bg);
        // The camera's photo path outlives a recreation while the camera app is open.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }

        utils = new AppSettings(this);
        context = this;
        // Screen metrics give the width stored as "keyboard_width", which later caps the crop
        // size; height is kept only in the field.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        prefs1 = getApplicationContext().getSharedPreferences("THEME_PREFS", MODE_PRIVATE);
        edit = prefs1.edit();
        banner_ad = findViewById(R.id.banner_ad);
        AdManager.getInstance().loadBanner(banner_ad);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        edit.putInt("keyboard_width", width);
        // commit writes synchronously, so the width is in the preferences before any crop reads
        // it.
        edit.commit();
        Log.w(TAG, "width---------" + width);
        rc_background_image = findViewById(R.id.rc_background_image);
        latinKeyboardView = findViewById(R.id.mLatinKeyboardView);
        keyboard_panel = findViewById(R.id.keyboard_panel);
        relativeLayout1 = findViewById(R.id.relativeLayout1);
        img_camera = findViewById(R.id.img_camera);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        img_gallary = findViewById(R.id.img_gallary);
        img_color = findViewById(R.id.img_color);
        Btn_Setting = findViewById(R.id.Btn_Setting);
        btn_theme = findViewById(R.id.btn_theme);
        NoInternetlayout = findViewById(R.id.lyt_no_internet);
        refresh_layout_click = findViewById(R.id.refresh_layout_click);
        Btn_Speak = findViewById(R.id.Btn_Speak);
        backButton = findViewById(R.id.back_BTN);
        titleView = findViewById(R.id.title_textView);
        txtNext = findViewById(R.id.txtNext);
        txtNext.setVisibility(View.VISIBLE);
        scrollView = findViewById(R.id.scrollView);
        Btn_SwitchLanguage = findViewById(R.id.Btn_SwitchLanguage);
        Btn_Translate = findViewById(R.id.Btn_Translate);
        textView = findViewById(R.id.textView);
        // The preview stays hidden until an image is applied or a color is chosen, both of which
        // call setupKeyboard.
        keyboard_panel.setVisibility(View.GONE);
        titleView.setText("Customise Themes");

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });
        // This is the loading-more view that onPreExecute shows for requests after the first.
        relativeLayout1.setVisibility(View.GONE);


        img_gallary.setOnClickListener(view -> {
            pickFromGallery();

        });

        img_color.setOnClickListener(view -> {
            openmenuDialog();
        });
        // Retry resends the current offset in LastThemeCount with a page size of 60, or shows the
        // error layout again when still offline.
        refresh_layout_click.setOnClickListener(view -> {
            if (AppSettings.isNetworkConnected(CustomThemeActivity.this)) {
                hideNetwordErrorLayout();
                simpleProgressBar.setVisibility(View.VISIBLE);
                // Task parameters in order: endpoint URL, offset ("identifier"), page size
                // ("pack_limit").
                new LoadThemesTask().execute(AppSettings.serverUrl(AppSettings.DefURL) + AppSettings.getCategory, "" + LastThemeCount, "" + 60);
            } else {
                showNetwordErrorLayout();
            }
        });
        if (AppSettings.isNetworkConnected(CustomThemeActivity.this)) {
            Log.w(TAG, " isNetworkConnected ------");
            // First page of 60 wallpapers; with no network the error layout with its retry control
            // is shown instead.
            new LoadThemesTask().execute(AppSettings.serverUrl(AppSettings.DefURL) + AppSettings.getCategory, "" + LastThemeCount, "" + 60);
        } else {
            showNetwordErrorLayout();
        }

        // GetCameraImage runs from the helper's doNext callback; a denial reaches noPermission,
        // which does nothing.
        img_camera.setOnClickListener(view -> {
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void doNext() {
                    GetCameraImage();
                }

                @Override
                public void noPermission(boolean b) {
                }
            }, new String[]{

                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        });

        // Three-column grid for the wallpaper previews.
        mLayoutManager = new GridLayoutManager(this, 3);
        rc_background_image.setLayoutManager(mLayoutManager);
        getImageAdapter = new WallpaperAdapter(wallpaperModelArrayList, this);
        rc_background_image.setAdapter(getImageAdapter);
        rc_background_image.setHasFixedSize(true);

        isFirst = true;
        // Loads the next page once the list is scrolled to its end
        rc_background_image.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutManager.getChildCount();
                        final int lastItemPosition = mLayoutManager.getItemCount();
                        final int currentLastItem = mLayoutManager.findLastVisibleItemPosition();
                        final int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        if (lastItemPosition - 1 <= currentLastItem && firstItemPosition >= 0) {
                            if (!mLoading && !isEnded) {
                                Log.w(TAG, "rc_background_image data");
                                new LoadThemesTask().execute(AppSettings.serverUrl(AppSettings.DefURL) + AppSettings.getCategory, "" + LastThemeCount, "" + 30);
                            }
                        }
                    }
                });

            }
        });
        // isEnded still holds its initial true here and only onPostExecute clears it, so this
        // block does not start a load while onCreate runs.
        if (!isEnded && !mLoading) {
            Log.w(TAG, "load data");
            new LoadThemesTask().execute(AppSettings.serverUrl(AppSettings.DefURL) + AppSettings.getCategory, "" + LastThemeCount, "" + 60);
        }
        // Opens the theme list without finishing this activity.
        txtNext.setOnClickListener(view -> {
            Intent intent = new Intent(CustomThemeActivity.this, ThemeListActivity.class);
            startActivity(intent);
        });
    }


    /**
     * Request code for the gallery pick, tested first in onActivityResult.
     */
    private int requestMode = 1;


    /**
     * Opens an ACTION_PICK on the external image store wrapped in a chooser; the chosen URI
     * returns to onActivityResult under requestMode.
     */
    private void pickFromGallery() {
        Log.w(TAG, "getImage==");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // For latest versions API LEVEL 19+
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        }
        startActivityForResult(Intent.createChooser(intent, "Select Image"), requestMode);

    }

    /**
     * Asks for a single permission, first showing a rationale dialog whose OK button makes the
     * request when the platform says a rationale is due. The answer arrives in
     * onRequestPermissionsResult with the given code.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        try {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(CustomThemeActivity.this, new String[]{permission}, requestCode);
                            }
                        }, getString(R.string.txt_ok), null, getString(R.string.cancel));

            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a two-button dialog and keeps it in mAlertDialog; a null listener gives a
     * button that just closes the dialog.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
            builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
            mAlertDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AlertDialog mAlertDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == requestMode && data != null && data.getData() != null) {
                    // mkdir creates only the last directory level, unlike the mkdirs used in
                    // startCropActivity.
                    File dir1 = new File(AppSettings.file_path);
                    if (!dir1.exists()) {
                        dir1.mkdir();
                    }
                    Uri selectedUri = data.getData();
                    // The name uses a random number below 10000, such as "Image4821.jpg", so a
                    // repeated draw reuses the same path in AppSettings.file_path.
                    String fname = "Image" + (new Random().nextInt(10000)) + ".jpg";
                    path = AppSettings.file_path + fname;
                    Log.w(TAG, "path====" + path);
                    Log.w(TAG, "2 selectedUri " + selectedUri);
                    Uri uri = Uri.fromFile(new File(path));
                    if (selectedUri != null) {
                        UCrop.Options options = new UCrop.Options();
                        options.setCompressionQuality(100);
                        // Caps the crop at the stored screen width (720 when none is stored) and
                        // the keyboard height (448 when none is stored).
                        options.withMaxResultSize(prefs1.getInt("keyboard_width", 720), prefs1.getInt("keyboard_height", 448));
                        UCrop.of(selectedUri, uri)
                                .withOptions(options)
                                .start(CustomThemeActivity.this);
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    Log.w(TAG, "REQUEST_CROP-------------------------");
                    Uri resultUri = UCrop.getOutput(data);
                    Log.w(TAG, "resultUri====" + resultUri);
                    try {
                        // An IOException while reading the cropped image leaves the panel and
                        // saved settings unchanged, and says so.
                        keyboard_panel.setBackground(new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri)));

                        // Position 0 makes SaveImage write Image_0.jpg each time, replacing the
                        // previous custom background file.
                        SaveImage(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri), 0);
                        img_color.setVisibility(View.VISIBLE);
                        setupKeyboard();
                    } catch (IOException e) {
                        Toast.makeText(CustomThemeActivity.this, R.string.error_unexpected_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    Log.w(TAG, "cropError==" + cropError.getLocalizedMessage());
                } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    Log.w(TAG, "requestCode-------------------------");
                    try {
                        // mCurrentPhotoPath is restored after recreation by onCreate; getPath
                        // drops the "file:" scheme to give a plain file path.
                        Uri uri = Uri.parse(mCurrentPhotoPath);
                        File file = new File(uri.getPath());
                        try {
                            // Opening and closing the stream only proves the photo file exists; a
                            // missing file ends in the empty FileNotFoundException handler and no
                            // crop is started.
                            FileInputStream fileInput = new FileInputStream(file);
                            fileInput.close();
                            // Registers the photo with the media scanner; the callback ignores the
                            // outcome.
                            MediaScannerConnection.scanFile(this, new String[]{uri.getPath()}, null, new MediaScanCallback());
                            startCropActivity(Uri.fromFile(new File(file.getAbsolutePath())));
                        } catch (FileNotFoundException e) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                handleCropError(data);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops a camera photo into a new random "CameraImage" file in AppSettings.file_path, creating
     * every missing directory level first. The result returns to onActivityResult as
     * UCrop.REQUEST_CROP, the same path a gallery crop takes. A null URI skips the crop after path
     * and mImagename have been set.
     */
    private void startCropActivity(Uri data) {
        File dir1 = new File(AppSettings.file_path);
        if (!dir1.exists()) {
            dir1.mkdirs();
        }
        mImagename = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
        Log.w(TAG, "mImagename----------" + mImagename);
        String fname = "CameraImage" + (new Random().nextInt(10000)) + ".jpg";
        Log.w(TAG, "fname==" + fname);
        path = AppSettings.file_path + fname;
        Log.w(TAG, "path==" + path);
        Uri uri = Uri.fromFile(new File(path));
        if (data != null) {
            Log.w(TAG, "Des_path==" + path);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(100);
            options.withMaxResultSize(prefs1.getInt("keyboard_width", 720), prefs1.getInt("keyboard_height", 448));
            UCrop.of(data, uri)
                    .withOptions(options)
                    .start(CustomThemeActivity.this);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickFromGallery();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a crop result like the REQUEST_CROP branch of onActivityResult, but first checks
     * WRITE_EXTERNAL_STORAGE. Without it the permission is requested with code 5 and the method
     * returns without applying anything; code 5 falls to the default branch of
     * onRequestPermissionsResult. A null output URI shows a toast instead.
     */
    private void handleCropResult(@NonNull Intent result) {
        try {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_external_storage_rationale),
                                5);
                        return;
                    }
                }

                keyboard_panel.setBackground(new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri)));

                SaveImage(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri), 0);
                img_color.setVisibility(View.VISIBLE);
                setupKeyboard();
            } else {
                Toast.makeText(CustomThemeActivity.this, R.string.cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows UCrop's error message in a long toast, or a generic error when UCrop supplies none.
     */
    private void handleCropError(@NonNull Intent result) {
        Log.w(TAG, "handleCropError---------" + result);
        try {
            final Throwable cropError = UCrop.getError(result);
            if (cropError != null) {
                Log.e(TAG, "handleCropError: ", cropError);
                Toast.makeText(CustomThemeActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(CustomThemeActivity.this, R.string.error_unexpected_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Resources.NotFoundException e) {
            Log.w(TAG, "handleCropE1rror---------" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Launches the camera only if some activity can handle ACTION_IMAGE_CAPTURE and the temp file
     * was created. The photo is written to a FileProvider URI whose authority is the package name
     * plus ".fileprovider". Read and write grants go to every package that can answer the intent,
     * and the result returns under REQUEST_IMAGE_CAPTURE.
     */
    private void GetCameraImage() {
        Log.w(TAG, " getCaptureImage--------------");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".fileprovider", photoFile);
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName,        // package of the app to grant permissions to
                            photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // specify the flags telling what permission is granted
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Creates the directory if absent, then a uniquely named "temp…jpg" file in it, and records
     * its path with a "file:" prefix in mCurrentPhotoPath for the camera result.
     */
    private File createImageFile() throws IOException {
        File imageFile = null;
        if (!new File(AppSettings.file_path).exists()) {
            new File(AppSettings.file_path).mkdir();
        }
        imageFile = File.createTempFile("temp", ".jpg", new File(AppSettings.file_path));

        mCurrentPhotoPath = "file:" + imageFile.getAbsolutePath();
        Log.w(TAG, " this.mCurrentPhotoPath -------------" + mCurrentPhotoPath);
        return imageFile;
    }


    /**
     * Timed progress display that is not tied to any real work. A worker thread steps from
     * currentProcess to maxProcess, sleeping 35 ms per step, and posts each value through a
     * Handler bound to the calling thread's looper, so it must be called from a looper thread such
     * as the UI thread. From 0 to 100 that is 101 steps, about 3.5 seconds. The dialog closes only
     * when progress reaches 100, and the later setCancelable(false) overrides the earlier true.
     */
    public void ShowProgressApply(final int currentProcess, final int maxProcess) {
        try {
            final ProgressDialog progressBar = new ProgressDialog(this);
            progressBar.setCancelable(true);
            progressBar.setMessage("Wait While Image Applying ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.setCancelable(false);
            progressBar.show();
            final Handler handler1 = new Handler();
            final class ProgressRunnable implements Runnable {
                int end, start;

                ProgressRunnable(int start, int end) {
                    this.start = start;
                    this.end = end;
                }

                @Override
                public void run() {
                    for (int i = this.start; i <= this.end; ++i) {
                        try {
                            Thread.sleep(35);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final int value = i;
                        handler1.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(value);
                                if (progressBar.getProgress() == 100) progressBar.dismiss();
                            }
                        });
                    }
                }
            }
            new Thread(new ProgressRunnable(currentProcess, maxProcess)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog, then records the custom background in AppSettings (color key
     * "keyboard", file path, position, theme type "custom_theme") before writing the bitmap as
     * JPEG at quality 90 to Image_<position>.jpg in mApp.rootDataDir. A write failure is only
     * printed, so the settings can point to an old or missing file.
     */
    private void SaveImage(Bitmap finalBitmap, int position) {

        try {
            ShowProgressApply(0, 100);

            String fname = "Image_" + position + ".jpg";
            File file = new File(mApp.rootDataDir, fname);
            if (!mApp.rootDataDir.exists()) {
                mApp.rootDataDir.mkdir();
            }

            Log.w(TAG, "path-----" + file.getAbsolutePath());
            Log.w(TAG, "Position-----" + position);
            utils.SetBackgroundColor("keyboard");
            utils.setSelectedBackgroundImage(file.getAbsolutePath());
            utils.setSelectBackgroundImagePosition(position);
            utils.SetSelectedThmeType("custom_theme");
            try {
                FileOutputStream out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op listener passed to MediaScannerConnection.scanFile after a camera shot.
     */
    final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
        MediaScanCallback() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Squashes the bitmap to a height of 240 while keeping its width, so a 1080×1920 image becomes
     * 1080×240 without preserving the aspect ratio. It then sets that bitmap as the preview
     * background and resets every foreground color to white in both AppSettings and the toolbar
     * icons. An OutOfMemoryError while scaling returns before any view or setting changes.
     */
    public void SaveImageData(final Bitmap selectedBitmap) {
        Bitmap decodeFile2 = selectedBitmap;
        Log.w(TAG, "decodeFile== " + decodeFile2);
        int maxImageSize = 240;
        try {
            decodeFile2 = Bitmap.createScaledBitmap(selectedBitmap,
                    decodeFile2.getWidth(),
                    maxImageSize,
                    false);
            decodeFile11 = decodeFile2;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            return;
        }
        img_color.setVisibility(View.VISIBLE);
        keyboard_panel.setBackground(new BitmapDrawable(getResources(), decodeFile2));

        setupKeyboard();
        selectedThemeType = "image";
        utils.SetSelectedThmeType("custom_theme");


        latinKeyboardView.invalidateAllKeys();
        utils.SetBackgroundColor("keyboard");
        utils.SetTopForegroundColor("#FFFFFF");
        utils.SetBackground(0);
        utils.SetForegroundColor("#FFFFFF");
        utils.SetTranslationColor("#FFFFFF");
        utils.SetTransliterationoffcolor("#FFFFFF");

        Btn_Setting.setColorFilter(Color.parseColor("#FFFFFF"));
        btn_theme.setColorFilter(Color.parseColor("#FFFFFF"));
        Btn_Speak.setColorFilter(Color.parseColor("#FFFFFF"));
        Btn_Translate.setColorFilter(Color.parseColor("#FFFFFF"));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        getImageAdapter.notifyDataSetChanged();
    }


    /**
     * Fetches one page of wallpapers. onPreExecute picks a loading view and sets mLoading;
     * doInBackground POSTs the offset and page size and returns the body text or null;
     * onPostExecute parses the body and appends to the shared list.
     */
    final class LoadThemesTask extends AsyncTask<String, String, String> {

        private LoadThemesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The full spinner is used for the first load and for retries from the error layout;
            // later pages show relativeLayout1 instead, unless a request is already running.
            if (isFirst || NoInternetlayout.getVisibility() == View.VISIBLE) {
                Log.w(TAG, " first load data");
                simpleProgressBar.setVisibility(View.VISIBLE);
                isFirst = false;
            } else {
                if (!mLoading) {
                    Log.w(TAG, " not load data");
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
            }

            // Set on the main thread before the background work starts, which keeps the scroll
            // listener from queuing a second request.
            mLoading = true;
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends form fields "identifier" and "pack_limit" with 5-second connect and read
            // timeouts. A malformed URL or any I/O error is swallowed and yields null, which
            // onPostExecute treats as a retryable failure.
            String result = null;
            try {
                HttpClient hc = new DefaultHttpClient();
                String next_id = params[1];
                HttpPost post = new HttpPost(params[0]);
                HttpParams httpParams = hc.getParams();
                HttpConnectionParams.setSoTimeout(httpParams, 5000);
                HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("identifier", "" + next_id));
                nameValuePairs.add(new BasicNameValuePair("pack_limit", "" + params[2]));
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpEntity resEntity = hc.execute(post).getEntity();
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity).trim();
                } else {
                    result = null;
                }
            } catch (MalformedURLException ignored) {
            } catch (IOException ignored) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mLoading = false;
            simpleProgressBar.setVisibility(View.GONE);
            relativeLayout1.setVisibility(View.GONE);
            if (result != null) {
                // matches requires the whole body to match, so only a response consisting of
                // exactly this message is treated as the error page.
                if (!result.matches("The page cannot be displayed because an internal server error has occurred.")) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray children = obj.getJSONArray("DIY_background");
                        // The offset grows by the number of items received, for example from 60 to
                        // 90 after a page of 30.
                        LastThemeCount = LastThemeCount + children.length();
                        if (children.length() > 0) {
                            isEnded = false;
                        } else {
                            isEnded = true;
                            return;
                        }
                        if (children != null && children.length() != 0) {
                            isEnded = false;
                        } else {
                            isEnded = false;
                        }

                        for (int i2 = 0; i2 < children.length(); i2++) {
                            JSONObject child2 = children.getJSONObject(i2);
                            // Each element needs the keys id, name, cat_name, preview_img and
                            // background_img; a missing key throws JSONException, and items added
                            // before it stay in the list without an adapter notification.
                            WallpaperModel wallpaperModel = new WallpaperModel(child2.getInt("id"), child2.getString("name"), child2.getString("cat_name"), child2.getString("preview_img"), child2.getString("background_img"));
                            wallpaperModelArrayList.add(wallpaperModel);
                        }
                        // Notifies only the new tail: with 60 items already shown and 30 received,
                        // the inserted range starts at 60 with a count of 30.
                        getImageAdapter.notifyItemRangeInserted(wallpaperModelArrayList.size() - children.length(), children.length());
                        if (wallpaperModelArrayList.size() == 0) {
                            showNetwordErrorLayout();
                        } else {
                            hideNetwordErrorLayout();
                        }
                    } catch (JSONException e) {
                        isEnded = false;
                        if (wallpaperModelArrayList.size() != 0) {
                            hideNetwordErrorLayout();
                        } else {
                            showNetwordErrorLayout();
                        }
                    }
                } else {
                    isEnded = true;
                    if (wallpaperModelArrayList.size() <= 0) {
                        showNetwordErrorLayout();
                        return;
                    }
                }
            } else {
                isEnded = false;
                if (wallpaperModelArrayList.size() <= 0) {
                    showNetwordErrorLayout();
                }
            }

        }
    }


    /**
     * Shows the wallpaper grid and hides the no-network layout.
     */
    private void hideNetwordErrorLayout() {
        NoInternetlayout.setVisibility(View.GONE);
        rc_background_image.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the spinner, since the error layout replaces every loading view.
     */
    private void showNetwordErrorLayout() {
        simpleProgressBar.setVisibility(View.GONE);
        NoInternetlayout.setVisibility(View.VISIBLE);
        rc_background_image.setVisibility(View.GONE);
    }

    /**
     * -1 is 0xFFFFFFFF, opaque white, used as the picker's starting color; it is not updated in
     * this class.
     */
    private int currentBackgroundColor = -1;

    /**
     * Opens a flower-wheel color picker with density 12 and an editable hex field. OK applies the
     * chosen color to the stored foreground, top, translation and transliteration colors, tints
     * the toolbar icons and text, and rebuilds the preview through setupKeyboard. Cancel and live
     * selection do nothing.
     */
    void openmenuDialog() {
        ColorPickerDialogBuilder
                .with(CustomThemeActivity.this)
                .setTitle("Choose color")
                .initialColor(currentBackgroundColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        Log.w(TAG, "selectedColor--------" + selectedColor);
                        // Masks off alpha to form "#RRGGBB"; 0xFF3366CC becomes "#3366CC" and -1
                        // becomes "#FFFFFF".
                        String stringcolor = String.format("#%06X", (((Integer) selectedColor) & 0xFFFFFF));
                        Log.w(TAG, "stringcolor-----" + stringcolor);
                        utils.SetForegroundColor(stringcolor);
                        utils.SetTopForegroundColor(stringcolor);
                        utils.SetForegroundColor(stringcolor);
                        utils.SetTranslationColor(stringcolor);
                        utils.SetTransliterationoffcolor(stringcolor);

                        Btn_Setting.setColorFilter(Color.parseColor(stringcolor));
                        btn_theme.setColorFilter(Color.parseColor(stringcolor));
                        Btn_Speak.setColorFilter(Color.parseColor(stringcolor));
                        Btn_Translate.setColorFilter(Color.parseColor(stringcolor));
                        textView.setTextColor(Color.parseColor(stringcolor));
                        // Only pure white after masking takes this branch; it gives the
                        // switch-language button a fixed translucent dark fill instead of the
                        // chosen color.
                        if (stringcolor.matches("#FFFFFF")) {
                            Btn_SwitchLanguage.setBackgroundColor(Color.parseColor("#7A030F15"));

                        } else {
                            Btn_SwitchLanguage.setBackgroundColor(Color.parseColor(stringcolor));

                        }
                        setupKeyboard();
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Screen size from onCreate's display metrics; width is also saved as "keyboard_width".
     */
    private int height = 0, width = 0, keyboard_height = 0;

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        // Resumes the banner when the activity returns to the foreground.
        super.onResume();
        AdManager.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy();
    }


    /**
     * Asks before leaving, unless the activity is already finishing, in which case it only calls
     * finish. Leave shows an ad through AdManager and, when the ad reports done, dismisses the
     * dialog and opens ThemeListActivity without finishing this activity. Cancel only closes the
     * dialog.
     */
    private void saveDialog() {
        if (!this.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.theme_foreground);
            builder.setTitle("Leave without saving?");
            builder.setMessage("All of your work on the keyboard design will be deleted.");
            builder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    AdManager.getInstance().showAd(new AdManager.AdCallback() {
                        @Override
                        public void done() {
                            dialog.dismiss();

                            Intent intent = new Intent(CustomThemeActivity.this, ThemeListActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            finish();
        }
    }
}
