/*
 * Base adapter for ListView and GridView rows that share one layout. getView fetches or creates a
 * ViewHolder for the row through ViewHolder.get, then passes it and the item at that position to
 * the subclass's convert, which fills the views. Count and items are read straight from the shared
 * data list on every call.
 */
package net.fennotia.ziyoumao.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView通用适配器，子类只需实现convert
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    /**
     * The adapter keeps the given list itself, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.mDatas = mDatas != null ? mDatas : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Replaces the data and redraws.
     */
    public void setData(List<T> mDatas) {
        this.mDatas = mDatas != null ? mDatas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getDate() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable: after an insert at the top, every
        // later row's id shifts by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
