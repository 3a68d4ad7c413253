package net.fennotia.ziyoumao.view.helper;

/**
 * An adapter whose rows can be moved and removed by {@link SimpleItemTouchHelperCallback}.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row passed over the row at toPosition. Returns whether the move was taken.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The row at position is to be removed.
     */
    void onItemDismiss(int position);
}
