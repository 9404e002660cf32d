/*
 * Shows a list of color strings as tinted swatches and puts a check icon on the swatch equal to
 * the stored background color. Each string is parsed with Color.parseColor at bind time. The match
 * with AppSettings.GetBackgroundColor is an exact string comparison, so the same color written
 * differently is not checked. Nothing here changes the stored color; rows must be rebound after it
 * changes elsewhere.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public Context context;
    public AppSettings utils;
    /**
     * Each entry must be a format Color.parseColor accepts, such as "#RRGGBB", or binding throws
     * IllegalArgumentException.
     */
    public final ArrayList<String> stringArrayList;

    public ColorAdapter(Context context, ArrayList<String> stringArrayList) {
        this.stringArrayList = stringArrayList;
        this.context = context;
        utils = new AppSettings(context);
    }

    @Override
    public final ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.row_diy_bit_background_color, parent, false));
    }

    @Override
    public final void onBindViewHolder(ColorViewHolder holder, final int position) {
            holder.ImgColor.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(stringArrayList.get(position))));
            // Both branches set the visibility because recycled holders keep whatever the previous
            // row left.
            if (utils.GetBackgroundColor().equals(stringArrayList.get(position))) {
                holder.ImgCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ImgCheck.setVisibility(View.GONE);
            }




    }

    @Override
    public final int getItemCount() {
        return stringArrayList.size();
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView ImgColor;
        public ImageView ImgCheck;
        RelativeLayout color_main;

        public ColorViewHolder(View itemView) {
            super(itemView);
            ImgColor = itemView.findViewById(R.id.color);
            ImgCheck = itemView.findViewById(R.id.checked);
            color_main = itemView.findViewById(R.id.color_main);

        }
    }


}
