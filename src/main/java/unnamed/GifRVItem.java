/*
 * Wraps one GIF result as a list item of type 0, keyed by the result's id, which GifAdapter binds
 * as a GIF row.
 */
package unnamed;

import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.widget.adapter.AbstractRVItem;

/**
 * One GIF in the GIF panel's list.
 */
public final class GifRVItem extends AbstractRVItem {
    public static final int TYPE_GIF = 0;
    public final Result result;

    public GifRVItem(Result result) {
        super(TYPE_GIF, result.getId());
        this.result = result;
    }
}
