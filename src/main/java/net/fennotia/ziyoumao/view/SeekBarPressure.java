/*
 * Keeps both values as doubles in 0..count and maps them to x positions on a track inset by one
 * thumb radius at each end. ACTION_DOWN picks the nearer thumb into dragging. DOWN and MOVE pass
 * the finger's x to moveThumb, which converts it, clamps it against the other thumb and informs
 * the listener, until UP or CANCEL ends the drag. The three setters change values without calling
 * the listener.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Range slider with a low and a high thumb on one track, for values from 0 to COUNT. A touch
 * takes the nearer thumb; the low thumb never passes the high one. While a thumb moves the
 * listener gets onProgressChanged with both values (doubles, for example 23.8).
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        /**
         * A thumb was taken.
         */
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

        /**
         * The thumb was let go.
         */
        void onProgressAfter();
    }

    /**
     * Which thumb the current touch moves; NONE between gestures.
     */
    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;

    /**
     * Highest value. The default 1001 is one past 1000, so the top of the hotel price range
     * reads as "1000+".
     */
    private int count = 1001;
    private double progressLow = 0;
    /**
     * Matches the default count, so the high thumb starts at the right end.
     */
    private double progressHigh = 1001;
    /**
     * In pixels. The track is inset by this much at each end, so a thumb at 0 or at count stays
     * inside the view.
     */
    private int thumbRadius;
    private int trackHeight;
    private int dragging = NONE;
    private OnSeekBarChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        thumbRadius = CommonUtils.dip2px(context, 11);
        trackHeight = CommonUtils.dip2px(context, 3);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        rangePaint.setColor(Color.parseColor("#FF6A3D"));
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(CommonUtils.dip2px(context, 1));
    }

    /**
     * Sets the highest value, e.g. 99 for ages 0 to 99. Both thumbs are kept within it, and the
     * high thumb moves to it.
     */
    public void setCOUNT(int count) {
        this.count = count;
        progressHigh = count;
        progressLow = Math.min(progressLow, count);
        invalidate();
    }

    public void setProgressLow(double progressLow) {
        // Clamped to 0..progressHigh, so to widen a range set the high value first: with low 0 and
        // high 500, setProgressLow(600) gives 500.
        this.progressLow = Math.max(0, Math.min(progressLow, progressHigh));
        invalidate();
    }

    public void setProgressHigh(double progressHigh) {
        // Clamped to progressLow..count, the mirror of setProgressLow.
        this.progressHigh = Math.min(count, Math.max(progressHigh, progressLow));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        // Height fits one thumb, padding and 4dp more; width takes what the parent offers through
        // getDefaultSize.
        int height = thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + CommonUtils.dip2px(getContext(), 4);
        setMeasuredDimension(getDefaultSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // At least 1, so xToValue never divides by zero before layout or in a view narrower than
        // two thumbs.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2);
    }

    private float valueToX(double value) {
        // Example: width 1000, no padding, radius 33: the track starts at 33 and is 934px long, so
        // value 500 of 1001 lands near x 499.5.
        return (float) (trackStart() + trackLength() * (count == 0 ? 0 : value / count));
    }

    private double xToValue(float x) {
        // Inverse of valueToX, clamped to 0..count and not rounded: in that example x 500 gives
        // about 500.5.
        double value = (x - trackStart()) / trackLength() * count;
        return Math.max(0, Math.min(count, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = trackHeight / 2f;
        canvas.drawRect(trackStart(), centerY - half, trackStart() + trackLength(), centerY + half, trackPaint);
        float lowX = valueToX(progressLow);
        float highX = valueToX(progressHigh);
        // The chosen range is drawn over the track, then each thumb as a fill with an outline on
        // top.
        canvas.drawRect(lowX, centerY - half, highX, centerY + half, rangePaint);
        canvas.drawCircle(lowX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(lowX, centerY, thumbRadius, thumbBorderPaint);
        canvas.drawCircle(highX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(highX, centerY, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With thumbs at x 200 and 600, a touch at 350 is 150 from low and 250 from high,
                // so LOW is taken.
                float lowDistance = Math.abs(x - valueToX(progressLow));
                float highDistance = Math.abs(x - valueToX(progressHigh));
                // With both thumbs at one spot, a touch to the right takes the high one.
                if (lowDistance < highDistance || (lowDistance == highDistance && x < valueToX(progressLow))) {
                    dragging = LOW;
                } else {
                    dragging = HIGH;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag while a thumb is held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onProgressBefore();
                }
                // The thumb jumps to the touch point at once, so onProgressChanged follows
                // onProgressBefore on the same event.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging here pairs each grab with one onProgressAfter.
                if (dragging != NONE) {
                    dragging = NONE;
                    if (listener != null) {
                        listener.onProgressAfter();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        double value = xToValue(x);
        if (dragging == LOW) {
            // A thumb may meet the other but not pass it, so low <= high holds after every move.
            progressLow = Math.min(value, progressHigh);
        } else if (dragging == HIGH) {
            progressHigh = Math.max(value, progressLow);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progressLow, progressHigh);
        }
    }
}
