package net.fennotia.ziyoumao.view.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked by an adapter to start dragging one of its rows, usually on a long press.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
