/*
 * Stand-in for the com.vtime.eui input view, written from this app's calls; not the library's
 * code.
 */
package com.vtime.eui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text input row built in code: one edit field filling the view.
 */
public class EaseInputView extends LinearLayout {

    public EaseInputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        addView(new EditText(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
