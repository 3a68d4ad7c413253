/*
 * Stand-in for the com.cundong.recyclerview helpers (the app used a modified copy), written from
 * this app's calls; not the library's code.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link HeaderAndFooterRecyclerViewAdapter} that, once told to show it, puts one empty view
 * between the headers and footers while the inner adapter has no rows.
 */
public class EmptyRecyclerViewAdapter extends HeaderAndFooterRecyclerViewAdapter {

    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2000;

    private View mEmptyView;
    private boolean mShowEmptyView;

    public EmptyRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView, boolean show) {
        mEmptyView = emptyView;
        setShowEmptyView(show);
    }

    /**
     * Whether the empty view may show while the list is empty.
     */
    public void setShowEmptyView(boolean show) {
        mShowEmptyView = show;
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return mShowEmptyView && mEmptyView != null && getInnerAdapter().getItemCount() == 0;
    }

    /** While the empty view may come or go, a change of the inner rows redraws the whole list. */
    @Override
    boolean redrawsOnInnerChange() {
        return mShowEmptyView && mEmptyView != null;
    }

    @Override
    int getBodyCount() {
        return isEmptyShown() ? 1 : super.getBodyCount();
    }

    @Override
    int getBodyViewType(int bodyPosition) {
        return isEmptyShown() ? TYPE_EMPTY : super.getBodyViewType(bodyPosition);
    }

    @Override
    RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView.getLayoutParams() == null) {
                mEmptyView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return new FixedViewHolder(detach(mEmptyView));
        }
        return super.createBodyViewHolder(parent, viewType);
    }

    @Override
    void bindBodyViewHolder(RecyclerView.ViewHolder holder, int bodyPosition) {
        if (holder.getItemViewType() != TYPE_EMPTY) {
            super.bindBodyViewHolder(holder, bodyPosition);
        }
    }
}
