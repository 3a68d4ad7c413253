package net.fennotia.ziyoumao.view.helper;

/**
 * A view holder that is told when a drag picks it up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * The row was picked up for a drag.
     */
    void onItemSelected();

    /**
     * The drag ended and the row is back in place.
     */
    void onItemClear();
}
