/*
 * Builds a title bar with a left area and two radio buttons, whose texts, left-area visibility and
 * background colour come from CommonSelectTitleBar attributes at indices 0 to 3. Callers attach
 * click and checked-change listeners and can reach the buttons and layouts through getters.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import net.fennotia.ziyoumao.R;

/**
 * 通用选择性标题栏
 */
public class CommonSelectTitleBar extends RelativeLayout {
    protected LinearLayout leftLayout;//左边布局
    protected RadioButton rightRadioButton;//右边title

    protected RadioButton leftRadioButton;//左边title;

    private RelativeLayout titleLayout;//标题栏布局

    /**
     * Returned so callers can check or query the right option directly.
     */
    public RadioButton getRightRadioButton() {
        return rightRadioButton;
    }

    public RadioButton getLeftRadioButton() {
        return leftRadioButton;
    }

    public CommonSelectTitleBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CommonSelectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonSelectTitleBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_select_title_bar, this);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        leftRadioButton = (RadioButton) findViewById(R.id.left_rbt);
        rightRadioButton = (RadioButton) findViewById(R.id.right_rbt);
        titleLayout = (RelativeLayout) findViewById(R.id.root);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSelectTitleBar);
            // The left area is hidden only when this value equals the string gone exactly; any
            // other value, or none, leaves it visible.
            String leftImageState = ta.getString(2);
            if (leftImageState != null && leftImageState.equals("gone")) {
                leftLayout.setVisibility(View.GONE);
            }
            String leftTxt = ta.getString(0);
            // A missing attribute sets null, which shows the button with no text.
            leftRadioButton.setText(leftTxt);

            String rightTxt = ta.getString(1);
            rightRadioButton.setText(rightTxt);

            // Defaults to white. When attributes exist, the layout background is always
            // overwritten, even if no colour was given.
            int background = ta.getColor(3, Color.WHITE);
            titleLayout.setBackgroundColor(background);
            ta.recycle();
        }
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    /**
     * Each button has its own listener, so both must be set to hear changes on either side.
     */
    public void setLeftCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        leftRadioButton.setOnCheckedChangeListener(listener);
    }

    public void setRightCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        rightRadioButton.setOnCheckedChangeListener(listener);
    }


    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Like the attribute, this colours the inner titleLayout rather than this view.
        titleLayout.setBackgroundColor(color);
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }
    /**
     * Description:获取标题栏布局
     */
    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }
}
