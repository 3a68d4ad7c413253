/*
 * Turns MultiItemTypeAdapter into a single-layout adapter. It does this by registering, in the
 * constructor, one delegate that accepts every item, inflates layoutId and hands binding to the
 * subclass's convert. setData, refresh and clear change mDatas in place and then refresh every
 * row.
 */
package net.fennotia.ziyoumao.base.adapter;

import android.content.Context;

import java.util.List;

import net.fennotia.ziyoumao.base.adapter.base.ItemViewDelegate;
import net.fennotia.ziyoumao.base.adapter.base.ViewHolder;

/**
 * 单一条目布局的RecyclerView适配器，子类只需实现convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // Registered before any binding; isForViewType returns true, so every position uses this
        // delegate and layout.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Passes binding on to the subclass.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Replaces the content of the adapter's list with the given items; the list object itself
     * stays the same.
     */
    public void setData(List<T> datas) {
        // When the caller passes the adapter's own list, clearing it would also empty the source,
        // so the copy is skipped and only the refresh runs.
        if (datas != mDatas) {
            mDatas.clear();
            // null leaves the list empty.
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page (load more).
     */
    public void refresh(List<T> datas) {
        // A null page adds nothing, but the rows are still refreshed.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get.
        return mDatas.get(position);
    }
}
