/*
 * Reports through the listener given to setOnScrollBottom when a scroll change lands at the bottom
 * of its first child or at the top. No edge is remembered, so each further change that still meets
 * a test reports again.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports when a scroll reaches its top or its bottom.
 */
public class MyScrollview extends ScrollView {
    private ScrollBottomListener scrollBottomListener;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBottom(ScrollBottomListener listener) {
        this.scrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollBottomListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // Bottom means the offset plus the visible height covers the child plus vertical padding,
        // e.g. child 2000 and view 800 give t 1200. This test runs first, so a child that fits
        // inside the view reports onBottom at t 0, not onTop.
        if (t + getHeight() >= content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
            scrollBottomListener.onBottom();
        } else if (t == 0) {
            scrollBottomListener.onTop();
        }
    }

    public interface ScrollBottomListener {
        void onBottom();

        void onTop();
    }
}
