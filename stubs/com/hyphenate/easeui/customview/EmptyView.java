/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Says that a list has nothing to show.
 */
public class EmptyView extends TextView {
    public EmptyView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("暂无内容");
    }
}
