/*
 * Builds an "暂无数据" placeholder in code: a vertical LinearLayout centring one grey 14sp text, with
 * 40dp of padding above and below.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Placeholder shown in place of an empty list: a grey "暂无数据" centred in the free space.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Centre gravity keeps the text in the middle when a parent gives the view more space than
        // it needs.
        setGravity(Gravity.CENTER);
        int padding = CommonUtils.dip2px(context, 40);
        setPadding(0, padding, 0, padding);

        TextView textView = new TextView(context);
        textView.setText("暂无数据");
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#999999"));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
