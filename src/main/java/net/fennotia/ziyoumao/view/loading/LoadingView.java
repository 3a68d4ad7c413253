/*
 * Builds both children in code when the view is constructed; the only constructor takes an
 * AttributeSet, as layout inflation uses. setLoadingText sets the line under the spinner, which
 * stays empty until it is called.
 */
package net.fennotia.ziyoumao.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * A spinner with a line of text under it, centred; used by CommonLoadingLayout while content
 * loads.
 */
public class LoadingView extends LinearLayout {
    private TextView loadingText;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The same dp padding on every side keeps the spinner and text off the edges of a tight
        // container.
        int padding = CommonUtils.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(CommonUtils.dip2px(context, 36), CommonUtils.dip2px(context, 36)));

        loadingText = new TextView(context);
        // The one-argument setTextSize is in sp, so the text follows the user's font scale, unlike
        // the dp-converted sizes.
        loadingText.setTextSize(14);
        loadingText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the spinner and the text.
        textParams.topMargin = CommonUtils.dip2px(context, 8);
        addView(loadingText, textParams);
    }

    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }
}
