package net.fennotia.ziyoumao.view.recyclerView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Footer row of a paged list. Normal shows nothing (the row collapses), Loading a spinner with
 * "正在加载...", TheEnd "没有更多了" and MORE a tappable "展示更多".
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /**
         * Nothing to show.
         */
        Normal,
        /**
         * The last page has been loaded.
         */
        TheEnd,
        /**
         * A page is being loaded.
         */
        Loading,
        /**
         * More rows wait for a tap.
         */
        MORE
    }

    private State mState = State.Normal;
    private ProgressBar progressBar;
    private TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int vertical = CommonUtils.dip2px(context, 12);
        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(CommonUtils.dip2px(context, 20), CommonUtils.dip2px(context, 20));
        progressParams.rightMargin = CommonUtils.dip2px(context, 8);
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(0, vertical, 0, vertical);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    /**
     * Shows the given state. Normal hides both children, so the row takes no height.
     */
    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                break;
            case TheEnd:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("没有更多了");
                break;
            case MORE:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("展示更多");
                break;
            case Normal:
            default:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Replaces the text of the current state, e.g. with a caller's own message.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
