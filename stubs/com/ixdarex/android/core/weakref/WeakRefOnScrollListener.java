/*
 * Replacement for the GIF API client library's scroll listener that holds its owner weakly.
 */
package com.ixdarex.android.core.weakref;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class WeakRefOnScrollListener<CTX> extends RecyclerView.OnScrollListener {
    private final WeakReference<CTX> weakRef;

    public WeakRefOnScrollListener(CTX ctx) {
        weakRef = new WeakReference<>(ctx);
    }
}
