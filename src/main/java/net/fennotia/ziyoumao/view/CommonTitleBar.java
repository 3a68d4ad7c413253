/*
 * Builds a white title bar in code with three children placed by RelativeLayout rules: a left
 * layout holding a "<" text, a title text centred on the whole bar, and a right layout holding an
 * initially empty text. Clicks are taken by the two side layouts, so the padding around their text
 * responds too. A tap on either side does nothing until a listener is set for it.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * 通用标题栏: a back arrow in a left layout, a centred title and a right layout, each layout with
 * its own click listener.
 */
public class CommonTitleBar extends RelativeLayout {
    protected LinearLayout leftLayout;//左边布局
    protected LinearLayout rightLayout;//右边布局
    protected TextView titleView;
    protected TextView rightText;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        // The bar is at least 48dp tall even though each child is only as tall as its text.
        setMinimumHeight(CommonUtils.dip2px(context, 48));
        int padding = CommonUtils.dip2px(context, 15);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(padding, 0, padding, 0);
        TextView backText = new TextView(context);
        backText.setText("<");
        backText.setTextSize(20);
        backText.setTextColor(Color.parseColor("#333333"));
        leftLayout.addView(backText);
        // Full height makes the whole left strip, not just the arrow, the touch area.
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred on the bar itself, so the title stays in the middle however wide the side
        // layouts are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(padding, 0, padding, 0);
        rightText = new TextView(context);
        rightText.setTextSize(15);
        rightText.setTextColor(Color.parseColor("#333333"));
        // While rightText is empty, the right layout is mostly its 15dp padding on each side but
        // still receives clicks.
        rightLayout.addView(rightText);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
