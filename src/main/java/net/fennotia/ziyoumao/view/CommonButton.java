/*
 * Wraps a single Button inflated from a layout, setting its text from the first CommonButton
 * attribute and offering setters for title, click listener, clickability and a green or gray
 * background.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import net.fennotia.ziyoumao.R;

/**
 * 常用按钮
 */
public class CommonButton extends RelativeLayout {
    protected Button common_green_btn;

    /**
     * defStyle is ignored; this only delegates to the two-argument constructor.
     */
    public CommonButton(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonButton(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_btn_green, this);
        common_green_btn = (Button) findViewById(R.id.btn);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
            // A missing attribute yields null, which leaves the button without text.
            String title = ta.getString(0);
            common_green_btn.setText(title);
            ta.recycle();
        }
    }

    public void setTitle(String title) {
        common_green_btn.setText(title);
    }

    public void setBtClickListener(View.OnClickListener onClickListener) {
        common_green_btn.setOnClickListener(onClickListener);
    }

    /**
     * Only false changes anything; passing true keeps the current background.
     */
    public void setBackStatus(boolean isClickable) {
        if (!isClickable) {
            common_green_btn.setBackgroundResource(R.drawable.selector_common_gray_btn);
        }
    }

    /**
     * Affects only click handling, not the enabled state or background, unlike setBtClickable.
     */
    public void setButtonClickable(boolean flag) {
        common_green_btn.setClickable(flag);
    }

    public void setBtClickable(boolean clickable) {
        // Disabling also makes the button ignore clicks, and the background is swapped to match.
        common_green_btn.setEnabled(clickable);
        if (clickable) {
            common_green_btn.setBackgroundResource(R.drawable.selector_common_green_bth);
        }else {
            common_green_btn.setBackgroundResource(R.drawable.selector_common_gray_btn);
        }
    }
}
