/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

/**
 * An on/off switch that the app turns by code; taps go to the parent row.
 */
public class EaseSwitchButton extends FrameLayout {
    private final Switch toggle;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle = new Switch(context);
        toggle.setClickable(false);
        toggle.setFocusable(false);
        addView(toggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void openSwitch() {
        toggle.setChecked(true);
    }

    public void closeSwitch() {
        toggle.setChecked(false);
    }

    public boolean isSwitchOpen() {
        return toggle.isChecked();
    }
}
