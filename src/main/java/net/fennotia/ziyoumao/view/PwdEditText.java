/*
 * The number keyboard, six-character filter, hidden cursor and disabled long press set in init
 * limit what can be entered. onDraw does not call the base drawing, so the typed digits never
 * appear as text; a dot per character is drawn in its box instead.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Entry for a six-digit pay password: six boxes in a row, each typed digit shown as a dot.
 * getText gives the digits typed.
 */
public class PwdEditText extends EditText {
    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        setMinHeight(CommonUtils.dip2px(context, 44));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(CommonUtils.dip2px(context, 1));
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on each line, so the frame is inset by half its width to keep the
        // outer lines inside the view. With a 3px stroke and a 600px width, each cell is 597 / 6 =
        // 99.5.
        float stroke = borderPaint.getStrokeWidth();
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - stroke;
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - stroke;
        float cell = width / LENGTH;
        canvas.drawRect(new RectF(left, top, left + width, top + height), borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(left + cell * i, top, left + cell * i, top + height, borderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // The dot radius is an eighth of the smaller of cell width and height, e.g. cell 99.5 and
        // height 129 give about 12.4. The second loop bound stops drawing past the last box.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < typed && i < LENGTH; i++) {
            canvas.drawCircle(left + cell * i + cell / 2, top + height / 2, radius, dotPaint);
        }
    }
}
