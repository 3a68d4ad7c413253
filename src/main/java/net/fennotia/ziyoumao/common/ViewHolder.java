/*
 * Per-row helper for ListView and GridView. The first time a row is needed, it inflates the layout
 * and stores itself in the row's tag. When the list hands the row back for reuse, get recovers the
 * same holder from the tag, so its cache of child views survives recycling and only the position
 * changes between uses.
 */
package net.fennotia.ziyoumao.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView通用ViewHolder，随条目视图复用
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag, so it must stay this holder and not be replaced elsewhere.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept in a recycled row, or inflates a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The cast assumes every convertView passed in came from this class with the same layout.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // For example, a row first built for position 0 and reused for position 12 keeps its
        // cached views but now reports 12.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Position of the row now shown by this holder.
     */
    public int getPosition() {
        return mPosition;
    }
}
