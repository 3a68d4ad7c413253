/*
 * Stand-in for the com.cundong.recyclerview helpers (the app used a modified copy), written from
 * this app's calls; not the library's code.
 */
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an inner adapter and puts header views before and footer views after its rows. Adapter
 * positions therefore include the headers: inner row i is at {@code getHeaderViewsCount() + i}.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 1000;

    private RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onInnerChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onInnerRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onInnerRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onInnerRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onInnerChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /* Inner adapter changes, passed on with the header offset. */

    void onInnerChanged() {
        notifyDataSetChanged();
    }

    void onInnerRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
    }

    void onInnerRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
    }

    void onInnerRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    /**
     * The first header view, or null.
     */
    public View getHeaderView() {
        return mHeaderViews.isEmpty() ? null : mHeaderViews.get(0);
    }

    /**
     * The first footer view, or null.
     */
    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * Number of rows between the headers and the footers.
     */
    int getBodyCount() {
        return mInnerAdapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        int count = getItemCount();
        return position < count && position >= count - mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getBodyCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewsCount();
        if (position < headers) {
            return TYPE_HEADER_BASE + position;
        }
        int body = getBodyCount();
        if (position < headers + body) {
            return getBodyViewType(position - headers);
        }
        return TYPE_FOOTER_BASE + (position - headers - body);
    }

    int getBodyViewType(int bodyPosition) {
        return mInnerAdapter.getItemViewType(bodyPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return new FixedViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            return new FixedViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return createBodyViewHolder(parent, viewType);
    }

    RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderViewsCount();
        if (position >= headers && position < headers + getBodyCount()) {
            bindBodyViewHolder(holder, position - headers);
        }
    }

    @SuppressWarnings("unchecked")
    void bindBodyViewHolder(RecyclerView.ViewHolder holder, int bodyPosition) {
        mInnerAdapter.onBindViewHolder(holder, bodyPosition);
    }

    /**
     * A fixed view can be shown by one holder at a time; a view left in an old holder is taken out
     * of its parent first.
     */
    static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
