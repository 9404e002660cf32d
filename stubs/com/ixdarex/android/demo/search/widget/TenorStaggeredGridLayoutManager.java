/*
 * Replacement for the GIF search demo's layout manager: a two-column vertical staggered grid.
 */
package com.ixdarex.android.demo.search.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class TenorStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TenorStaggeredGridLayoutManager() {
        super(2, VERTICAL);
    }
}
