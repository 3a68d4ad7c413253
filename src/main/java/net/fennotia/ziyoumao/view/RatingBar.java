/*
 * Star size and gap come from 16dp and 4dp in init and give both the measured size and each star's
 * place. onDraw shows the rating as hollow stars, partly covered by solid ones. Touches become
 * whole-star ratings through setRating, which clamps the value and redraws.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Five stars in a row. The rating may have halves (3.5 fills three and a half stars). Touching or
 * dragging over the bar sets the rating to whole stars: the star under the finger and all to its
 * left.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private Drawable solidStar;
    private Drawable hollowStar;
    private int starSize;
    private int starSpacing;
    private float rating;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        solidStar = ContextCompat.getDrawable(context, R.drawable.home_guiderlist_solid_star);
        hollowStar = ContextCompat.getDrawable(context, R.drawable.home_guiderlist_hollow_star);
        starSize = CommonUtils.dip2px(context, 16);
        starSpacing = CommonUtils.dip2px(context, 4);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Values outside 0 to 5 are clamped.
     */
    public void setRating(float rating) {
        // For example 7 becomes 5 and -1 becomes 0, while fractions such as 3.5 pass unchanged.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps; resolveSize lets an exact or smaller parent size win over
        // this.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When the view is taller than one star, the row is centred vertically.
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = getPaddingLeft() + i * (starSize + starSpacing);
            hollowStar.setBounds(left, top, left + starSize, top + starSize);
            hollowStar.draw(canvas);
            // Share of star i to fill: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // and 0 for star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // A partly filled star shows the solid star over its left part only.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                solidStar.setBounds(left, top, left + starSize, top + starSize);
                solidStar.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores touches and keeps its rating.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - getPaddingLeft();
                // Each star owns itself and the gap after it: with 48px stars and 12px gaps the
                // step is 60, so x 50 gives 1 star and x 130 gives 3. A touch left of the first
                // star is clamped to 1 below, so touching never sets 0.
                int stars = (int) (x / (starSize + starSpacing)) + 1;
                setRating(Math.max(1, Math.min(STAR_COUNT, stars)));
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger reports a click after the rating is already set.
                performClick();
                return true;
            default:
                return true;
        }
    }
}
