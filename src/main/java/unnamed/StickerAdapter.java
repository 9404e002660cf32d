/*
 * Binds sticker items into a grid and reports taps by adapter position. The static
 * SoftKeyboard.currentCategory picks the layout: for "sticker" the still image and loading
 * indicator are shown, otherwise the GIF view and load layout. Only items whose group equals the
 * group string given to the constructor get an image, loaded through Glide from
 * AppPreferences.getUrl() plus the item's text. Items of other groups still take a row.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.keyboard.SoftKeyboard;
import com.bumptech.glide.Glide;
import com.drarivel.hinditypingkeyboard.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    /**
     * Group whose items load images, compared with each item's group by equals.
     */
    public String string;
    public Context context;
    public ArrayList<StickerItem> fArrayList;
    public StickerAdapter.OnStickerClickListener listener;
    public LayoutInflater inflatel;

    public StickerAdapter(Context context, ArrayList<StickerItem> data, String lage, StickerAdapter.OnStickerClickListener listener) {
        this.fArrayList = data;
        this.string = lage;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatel = LayoutInflater.from(context);
        return new StickerViewHolder(inflatel.inflate(R.layout.row_sticker_home, parent, false));
    }

    @Override
    public final void onBindViewHolder(final StickerViewHolder holder, int position) {
        // Every branch sets all four views' visibility because holders are recycled across
        // categories.
        if (SoftKeyboard.currentCategory.equals("sticker")) {
            Log.w("msg", "onBindViewHolder-------------");
            holder.img_gif.setVisibility(View.GONE);
            holder.img_sticker.setVisibility(View.VISIBLE);
            holder.avi.setVisibility(View.VISIBLE);
            holder.rl_load.setVisibility(View.GONE);


            // Only an item of the chosen group (string) loads its image.
            if (fArrayList.get(position).group.equals(string)) {
                // The URL uses the item's toString(). The other branch concatenates the item
                // directly, which calls toString too, so both build the same string.
                String imageUrl = AppPreferences.getUrl() + fArrayList.get(position).toString();
                Glide.with(context).load(imageUrl).into(holder.img_sticker);

            }
        } else {
            holder.img_gif.setVisibility(View.VISIBLE);
            holder.img_sticker.setVisibility(View.GONE);
            holder.avi.setVisibility(View.GONE);
            holder.rl_load.setVisibility(View.VISIBLE);

            if (fArrayList.get(position).group.equals(string)) {
                String url = AppPreferences.getUrl() + fArrayList.get(position);
                Glide.with(context).load(url).into(holder.img_gif);
            }

        }

    }

    @Override
    public final int getItemCount() {
        return fArrayList.size();
    }


    public interface OnStickerClickListener {
        void onItemClick(View view, int position);
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img_sticker, img_gif;
        public RelativeLayout rl_load;

        public AVLoadingIndicatorView avi;

        public StickerViewHolder(View v) {
            super(v);
            img_sticker = v.findViewById(R.id.iv);
            img_gif = v.findViewById(R.id.img_gif);
            rl_load = v.findViewById(R.id.rl_load);

            avi = v.findViewById(R.id.loadingIndicator);
            v.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is gone before
            // the click is handled, and the listener receives it as is.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
