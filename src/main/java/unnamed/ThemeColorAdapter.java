/*
 * Shows the keyboard themes as preview images with names, and marks the theme whose background
 * color matches the one stored in AppSettings. Previews come from the integers array, names from
 * R.array.keyboard_theme and colors from R.array.colors_background, all read at the same position.
 * The item count comes from the names, so the preview and color lists must be at least as long, or
 * onBindViewHolder throws IndexOutOfBoundsException. Glide loads each preview and shows a randomly
 * chosen shimmer placeholder until it is ready.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public final class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorAdapter.ThemeViewHolder> {
    private final ArrayList<Integer> integerArrayList;
    private final ArrayList<String> BackgroundArrayList;
    private final ArrayList<String> ThemeNameArrayList;
    public Context context;
    public AppSettings utils;
    /**
     * Placeholder drawables; one is picked at random for each bind.
     */
    int[] res = {R.drawable.shimmer_1, R.drawable.shimmer_2, R.drawable.bg_shimmer_3, R.drawable.shimmer_4,
            R.drawable.shimmer_5};
    private Random rand;
    /**
     * Holds only the most recently inflated row; each ThemeViewHolder keeps its own view.
     */
    private View itemView;
    /**
     * The order here lines up by index with the theme names and background colors.
     */
    private final Integer[] integers = new Integer[]{R.drawable.theme_016_pure_white,
            R.drawable.image_blue_new_def, R.drawable.theme_007_pure_green,
            R.drawable.theme_005_brown, R.drawable.theme_006_burenta,
            R.drawable.theme_004_golden_yellow, R.drawable.theme_008_malon_cokie,
            R.drawable.theme_009_devil, R.drawable.theme_010_magento,
            R.drawable.theme_011_paisonx, R.drawable.theme_012_pinoy,
            R.drawable.theme_013_blush, R.drawable.theme_014_love_in,
            R.drawable.theme_015_pure, R.drawable.theme_000_black, R.drawable.theme_017_mountain_of_light};


    public ThemeColorAdapter(Context context) {
        this.context = context;
        utils = new AppSettings(context);

        integerArrayList = new ArrayList<>(Arrays.asList(integers));
        BackgroundArrayList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.colors_background)));
        ThemeNameArrayList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.keyboard_theme)));
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.color_item_row, parent, false);
        return new ThemeViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        rand = new Random();
        // nextInt(bound) returns 0 to bound-1. With five placeholders that is nextInt(5), giving
        // an index from 0 to 4.
        int rand_int = rand.nextInt(res.length);
        // Only the item at position 1 shows the ad icon. Both branches set visibility because
        // recycled holders keep what an earlier bind set.
        if (position == 1) {
            holder.ivAdicon.setVisibility(View.VISIBLE);
        } else {
            holder.ivAdicon.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(integerArrayList.get(position))
                .placeholder(res[rand_int])
                .into(holder.Imagecolor);

        holder.txtThemeName.setText(ThemeNameArrayList.get(position));
        holder.txtThemeName.setVisibility(View.VISIBLE);

        // The stored color is compared with the upper-cased array entry, so an entry "#ffffff" is
        // compared as "#FFFFFF". GetBackgroundColor must not return null, since equals is called
        // on its result.
        if (utils.GetBackgroundColor().equals(BackgroundArrayList.get(position).toUpperCase())) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the name array, which also bounds the preview and color indexes.
        return ThemeNameArrayList.size();
    }

    /**
     * Caches the four views of a row so onBindViewHolder does not search for them again.
     */
    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView Imagecolor;
        public ImageView ivAdicon;
        public ImageView checked;
        public TextView txtThemeName;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            Imagecolor = itemView.findViewById(R.id.ivColorBG);
            ivAdicon = itemView.findViewById(R.id.ivAdicon);
            checked = itemView.findViewById(R.id.checked);
            txtThemeName = itemView.findViewById(R.id.txtThemeName);
        }
    }
}
