/*
 * Stand-in for the com.cundong.recyclerview helpers (the app used a modified copy), written from
 * this app's calls; not the library's code.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Scroll listener for paged lists. When scrolling stops with the last row in view,
 * {@link #onLoadNextPage(View)} is called with the RecyclerView. While scrolling,
 * {@link #getY(int)} receives the list's vertical offset from its top as a value that is 0 at the
 * top and negative below it (minus the distance scrolled).
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int mScrolledY;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mScrolledY += dy;
        if (!recyclerView.canScrollVertically(-1)) {
            mScrolledY = 0;
        }
        getY(-mScrolledY);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && itemCount > 0
                && findLastVisibleItemPosition(layoutManager) >= itemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int position : last) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /**
     * The list has been scrolled to its last row.
     */
    public void onLoadNextPage(View view) {
    }

    /**
     * The list moved; height is 0 at the top and minus the scrolled distance below it.
     */
    public void getY(int height) {
    }
}
