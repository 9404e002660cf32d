/*
 * Replacement for the GIF API client library's list item: a view type and an id, and its position
 * within the page it came in.
 */
package com.ixdarex.android.core.widget.adapter;

public abstract class AbstractRVItem {
    private final int type;
    private final String id;
    private int relativePosition;

    public AbstractRVItem(int type) {
        this(type, "");
    }

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public AbstractRVItem setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
        return this;
    }
}
