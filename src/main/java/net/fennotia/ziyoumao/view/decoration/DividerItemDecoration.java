/*
 * Reserves dividerSize pixels after every row in getItemOffsets, then onDraw paints a rectangle of
 * that size into the reserved strip behind each laid-out child. Both methods branch on the same
 * orientation test, so any value other than VERTICAL is treated as horizontal.
 */
package net.fennotia.ziyoumao.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey line between rows: below each row for LinearLayoutManager.VERTICAL (1), to the
 * right of each row for HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    /**
     * Thickness in raw pixels, not dp; it is both the reserved offset and the painted size, so the
     * gap and the line always match.
     */
    private int dividerSize = 1;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.parseColor("#E0E0E0"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts where the reserved strip begins, below the child and its bottom margin,
                // and adds the translation so the line follows a row while it animates; e.g.
                // bottom 200, margin 4, translationY 10.4 gives top 214.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the list's inner width between its paddings, not the child's width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                // Same placement on the horizontal axis: right edge plus right margin plus the
                // rounded horizontal translation.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
