/*
 * Stand-in for the com.cundong.recyclerview helpers (the app used a modified copy), written from
 * this app's calls; not the library's code.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * In a grid, header and footer rows of a {@link HeaderAndFooterRecyclerViewAdapter} take the whole
 * width; the other rows take one cell.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderAndFooterRecyclerViewAdapter adapter;
    private final int spanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanSize : 1;
    }
}
