package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * On/off switch drawn as a track (the back drawable, whose checked state follows the switch) and
 * a thumb that sits at the left when off and at the right when on. The on text shows in the free
 * part of the track while on, the off text while off. A tap toggles it and reports through
 * setOnCheckedChangeListener; setCheckedImmediatelyNoEvent changes it without reporting.
 */
public class SwitchButton extends CompoundButton {
    private Drawable backDrawable;
    private Drawable thumbDrawable;
    private int thumbWidth;
    private int thumbHeight;
    private int thumbMarginLeft, thumbMarginTop, thumbMarginRight, thumbMarginBottom;
    private CharSequence textOn = "";
    private CharSequence textOff = "";
    private OnCheckedChangeListener checkedChangeListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        super(context);
        init(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        setFocusable(true);
        // The widget draws everything itself.
        setBackground(null);
        setButtonDrawable(null);
        thumbWidth = CommonUtils.dip2px(context, 24);
        thumbHeight = thumbWidth;
        int margin = CommonUtils.dip2px(context, 2);
        thumbMarginLeft = thumbMarginTop = thumbMarginRight = thumbMarginBottom = margin;

        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(Color.WHITE);
        thumbDrawable = thumb;
        GradientDrawable back = new GradientDrawable();
        back.setColor(Color.parseColor("#BDBDBD"));
        back.setCornerRadius(thumbHeight);
        backDrawable = back;

        textPaint.setTextSize(CommonUtils.dip2px(context, 11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void setThumbDrawableRes(@DrawableRes int res) {
        setThumbDrawable(ContextCompat.getDrawable(getContext(), res));
    }

    private void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        if (thumbDrawable != null) {
            thumbDrawable.setState(getDrawableState());
        }
        requestLayout();
        invalidate();
    }

    public void setBackDrawableRes(@DrawableRes int res) {
        backDrawable = ContextCompat.getDrawable(getContext(), res);
        if (backDrawable != null) {
            backDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    public void setThumbSize(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
        requestLayout();
        invalidate();
    }

    /**
     * Space between the thumb and the track's edges, in pixels. Negative values let the thumb
     * stand out beyond the track.
     */
    public void setThumbMargin(int left, int top, int right, int bottom) {
        thumbMarginLeft = left;
        thumbMarginTop = top;
        thumbMarginRight = right;
        thumbMarginBottom = bottom;
        requestLayout();
        invalidate();
    }

    /**
     * Texts shown on the track while on and while off.
     */
    public void setText(CharSequence onText, CharSequence offText) {
        textOn = onText == null ? "" : onText;
        textOff = offText == null ? "" : offText;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state without calling the checked-change listener.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size set through setWidth/setHeight the track is two thumbs wide and one
        // thumb high, plus the margins that are not negative.
        int desiredWidth = getMinWidth() > 0 ? getMinWidth()
                : thumbWidth * 2 + Math.max(0, thumbMarginLeft) + Math.max(0, thumbMarginRight);
        int desiredHeight = getMinHeight() > 0 ? getMinHeight()
                : thumbHeight + Math.max(0, thumbMarginTop) + Math.max(0, thumbMarginBottom);
        setMeasuredDimension(resolveSize(desiredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(desiredHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track is as wide as the measured view and as high as the thumb allows, centred.
        int trackHeight = Math.min(height, Math.max(1, thumbHeight + thumbMarginTop + thumbMarginBottom));
        int trackLeft = getPaddingLeft();
        int trackTop = getPaddingTop() + (height - trackHeight) / 2;
        int trackRight = trackLeft + width;
        int trackBottom = trackTop + trackHeight;
        if (backDrawable != null) {
            backDrawable.setBounds(trackLeft, trackTop, trackRight, trackBottom);
            backDrawable.draw(canvas);
        }

        int thumbTop = trackTop + thumbMarginTop;
        int thumbLeft = isChecked() ? trackRight - thumbMarginRight - thumbWidth : trackLeft + thumbMarginLeft;

        CharSequence text = isChecked() ? textOn : textOff;
        if (!TextUtils.isEmpty(text)) {
            // The text is centred in the part of the track the thumb leaves free.
            float textCenterX = isChecked() ? (trackLeft + thumbLeft) / 2f : (thumbLeft + thumbWidth + trackRight) / 2f;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = (trackTop + trackBottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text.toString(), textCenterX, baseline, textPaint);
        }

        if (thumbDrawable != null) {
            thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (backDrawable != null && backDrawable.isStateful()) {
            backDrawable.setState(state);
        }
        if (thumbDrawable != null && thumbDrawable.isStateful()) {
            thumbDrawable.setState(state);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == backDrawable || who == thumbDrawable;
    }
}
