package net.fennotia.ziyoumao.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of the given pixels in a grid: between the columns, at both outer edges and below
 * every row. Rows that span the whole width (headers, footers) get no gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
        }
        if (spanCount > 1 && spanSize == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Each of n columns gives up the same width: column i keeps space - i * space / n on its
        // left and (i + 1) * space / n on its right.
        int left = space - spanIndex * space / spanCount;
        int right = (spanIndex + 1) * space / spanCount;
        outRect.set(left, 0, right, space);
    }
}
