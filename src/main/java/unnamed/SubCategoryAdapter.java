/*
 * Shows subcategory names as pill labels with one highlighted. flag holds the selected position
 * and starts at 0, so the first row is highlighted at start. A row click stores its position in
 * flag, calls the listener and rebinds every row, which moves the highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;

public final class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
    public Context context;
    public ArrayList<SubCategory> eArrayList;
    public LayoutInflater inflater;
    /**
     * Public and may be set from outside; a new value shows only after the rows are rebound.
     */
    public int flag = 0;
    public SubCategoryAdapter.OnSubCategoryClickListener listener;

    public SubCategoryAdapter(Context context, ArrayList<SubCategory> data, SubCategoryAdapter.OnSubCategoryClickListener listener) {
        // data must not be null, since toString is called on it here before it is stored.
        Log.w("msg", "SubCateNameAdapter-------------" + data.toString());
        this.eArrayList = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @Override
    public final SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryViewHolder(inflater.inflate(R.layout.row_myfont, parent, false));
    }

    @Override
    public final void onBindViewHolder(SubCategoryViewHolder holder, final int position) {
        // The selected row gets white text on rounded_corner_font, and every other row dark grey
        // on the pink drawable. Both properties are set in each branch because rows are recycled.
        if (flag == position) {
            holder.background.setBackgroundResource(R.drawable.rounded_corner_font);
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.background.setBackgroundResource(R.drawable.rounded_corner_font_pink);
            holder.label.setTextColor(Color.parseColor("#464646"));
        }
        Log.w("msg", "setText-------------" + eArrayList.get(position).name);
        holder.label.setText(eArrayList.get(position).name);


    }

    @Override
    public final int getItemCount() {
        return eArrayList.size();


    }

    public final class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;
        public RelativeLayout background;


        public SubCategoryViewHolder(View v) {
            super(v);
            this.label = v.findViewById(R.id.txt_categoryname);
            background = v.findViewById(R.id.rel_back);

            v.setOnClickListener(this);

        }

        @Override
        public final void onClick(View view) {
            // listener is called without a null check, so it must be non-null before any row is
            // clicked.
            flag = getAdapterPosition();
            listener.onItemClick(view, getAdapterPosition());
            // A full refresh is used because the previously highlighted position is not kept, so
            // it cannot be rebound alone.
            notifyDataSetChanged();
        }
    }

    public interface OnSubCategoryClickListener {
        void onItemClick(View view, int position);
    }
}
