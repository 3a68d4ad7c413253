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

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (redrawsOnInnerChange()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (redrawsOnInnerChange()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (redrawsOnInnerChange()) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * Whether a change of the inner rows redraws the whole list instead of passing the changed
     * rows on with the header offset.
     */
    boolean redrawsOnInnerChange() {
        return false;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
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
