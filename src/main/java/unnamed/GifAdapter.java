/*
 * Backs the GIF panel's RecyclerView with GIF items plus at most one loading placeholder at the
 * end. The panel calls startLoading before a fetch, insert with each page, and removeLoadingItem
 * or clearList as needed, and every change notifies the RecyclerView. Binding loads a GIF's
 * preview with Glide. A tap commits the GIF's URL into the field the InputMethodService is writing
 * to.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarivel.hinditypingkeyboard.R;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIFs of the GIF panel, with a loading item at the end while a page is on its way. Tapping a
 * GIF types its address into the field that the keyboard is writing to.
 */
public final class GifAdapter<CTX extends InputMethodService> extends RecyclerView.Adapter<GifAdapter.ItemHolder> {
    /**
     * This differs from GifRVItem.TYPE_GIF (0), and onCreateViewHolder uses that difference to
     * pick the spinner layout.
     */
    public static final int TYPE_LOADING = 1;

    private final CTX keyboard;
    private final List<AbstractRVItem> items = new ArrayList<>();
    /**
     * A single placeholder instance, reused for every loading state.
     */
    private final AbstractRVItem loadingItem = new AbstractRVItem(TYPE_LOADING) {
    };
    private String query = "";

    public GifAdapter(CTX keyboard) {
        this.keyboard = keyboard;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    /** Adds a page after the GIFs already shown, or in their place when append is false. */
    public void insert(List<AbstractRVItem> page, boolean append) {
        if (!append) {
            items.clear();
        }
        // Removing the placeholder before adding keeps it from ending up between the old and new
        // GIFs on an append.
        items.remove(loadingItem);
        items.addAll(page);
        notifyDataSetChanged();
    }

    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    public void startLoading() {
        if (!items.contains(loadingItem)) {
            items.add(loadingItem);
            // Only the new last row is announced, so the rows already shown are not rebound.
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeLoadingItem() {
        int position = items.indexOf(loadingItem);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOADING ? R.layout.loading_bar : R.layout.row_gif;
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AbstractRVItem item = items.get(position);
        // The loading row has no GIF, so nothing is bound and its image field is never used.
        if (!(item instanceof GifRVItem)) {
            return;
        }
        // The URL is what gets typed, while the preview is what the grid displays.
        String url = ((GifRVItem) item).result.getUrl();
        Glide.with(holder.itemView.getContext()).load(((GifRVItem) item).result.getPreview()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            InputConnection connection = keyboard.getCurrentInputConnection();
            if (connection != null) {
                // A cursor position of 1 puts the cursor after the inserted URL. When no field is
                // attached, the tap does nothing.
                connection.commitText(url, 1);
            }
        });
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_gif);
        }
    }
}
