/*
 * Shows a row of selectable text chips in a RecyclerView and tracks one selected position. Binding
 * paints the chip at selectedPosition with the selected color and one background drawable, and
 * every other chip with the unselected color and the other drawable. A click moves the selection
 * and notifies the optional listener with that ChipItem. It then rebinds only the old and new
 * positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;

public final class ChipAdapter extends RecyclerView.Adapter {

    private int selectedColor;
    private int unselectedColor;
    public ItemSelectedListener listener;
    ArrayList<ChipItem> items;
    /**
     * -1 means no chip is selected, so on first display every chip binds with the unselected color
     * and background.
     */
    public int selectedPosition = -1;

    public ChipAdapter(ArrayList<ChipItem> arrayList, int selected, int unselected) {
        items = arrayList;
        selectedColor = selected;
        unselectedColor = unselected;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChipViewHolder chipViewHolder = new ChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false));
        return chipViewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChipViewHolder mContext = (ChipViewHolder) holder;
        mContext.label.setText(items.get(position).text);
        // Selection is decided purely by comparing the position with selectedPosition, so a rebind
        // is what repaints a chip.
        mContext.label.setTextColor(position == selectedPosition ? selectedColor : unselectedColor);
        mContext.label.setBackgroundResource(position == selectedPosition ? R.drawable.selecedget_white_bg : R.drawable.selecedget_bg);
    }

    public int getItemCount() {
        return items.size();
    }

    public interface ItemSelectedListener {
        void onItemSelected(ChipItem chip);
    }

    public class ChipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView label;

        public ChipViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.textView_cateChip);
            view.setOnClickListener(this);
        }

        public void onClick(View view) {
            // The old position is kept so both the deselected and the newly selected chip are
            // rebound. Without the first notify, the old chip would keep its selected look.
            int previous = selectedPosition;
            selectedPosition = getAdapterPosition();
            if (listener != null) {
                listener.onItemSelected(items.get(getAdapterPosition()));
            }
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
        }
    }
}
