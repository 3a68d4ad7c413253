/*
 * Stand-in for the xlhratingbar_lib star rating view, written from this app's calls; not the
 * library's code.
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars drawn in code, the first {@code countSelected} of them filled. Once a listener
 * is set, tapping or dragging over the row selects up to the star touched and tells the listener;
 * without one the bar only shows its count.
 */
public class XLHRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xffffb400;
    private static final int EMPTY_COLOR = 0xffdddddd;

    private int mCountSelected;
    private OnRatingChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    /**
     * Unlike the library's view, this stub reads none of that library's own XML attributes, such
     * as the star count, the selected count or whether the bar can be edited. Here the bar always
     * has five stars of fixed size and colors, starts with none selected, and takes touches only
     * once a listener is set.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCountSelected(int countSelected) {
        mCountSelected = Math.max(0, Math.min(STAR_COUNT, countSelected));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (20 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cellWidth, height) * 0.45f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            buildStar(cx, cy, radius);
            mPaint.setColor(i < mCountSelected ? FILLED_COLOR : EMPTY_COLOR);
            canvas.drawPath(mStar, mPaint);
        }
    }

    /**
     * A five-pointed star around (cx, cy), point up.
     */
    private void buildStar(float cx, float cy, float radius) {
        mStar.reset();
        float inner = radius * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            int count = cellWidth <= 0 ? 0 : (int) ((event.getX() - getPaddingLeft()) / cellWidth) + 1;
            count = Math.max(1, Math.min(STAR_COUNT, count));
            if (count != mCountSelected) {
                setCountSelected(count);
                mListener.onChange(count);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
