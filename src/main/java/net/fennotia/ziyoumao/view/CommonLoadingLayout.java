/*
 * Switches an inflated panel between a loading state, a failure state and hidden, driven by
 * setStatus with a Constant.LoadStateEnum value. Tip texts come from the first two
 * CommonLoadingLayout attributes or from the setters, and each gets three dots appended. A click
 * listener can be put on the failure area.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.view.loading.LoadingView;

/**
 * 常用LoadingLayout
 */
public class CommonLoadingLayout extends RelativeLayout {
    protected TextView tv_loading_text;
    protected TextView tv_load_fail_text;

    protected LoadingView loadView; //加载中View控件
    protected LinearLayout ll_load_fail; //加载失败View控件
    protected LinearLayout ll_loading;//加载中布局
    protected LinearLayout root_ll;

    public CommonLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CommonLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonLoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_loading_layout, this);
        tv_loading_text = (TextView) findViewById(R.id.tv_loading_text);
        tv_load_fail_text = (TextView) findViewById(R.id.tv_load_fail_text);
        loadView = (LoadingView) findViewById(R.id.loadView);
        ll_load_fail = (LinearLayout) findViewById(R.id.ll_load_fail);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        root_ll = (LinearLayout) findViewById(R.id.root_ll);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonLoadingLayout);
            String loadingTip = ta.getString(0);
            // A missing attribute leaves the layout's default text; when present, the same text
            // goes to both the label and the LoadingView.
            if (loadingTip != null) {
                tv_loading_text.setText(loadingTip + "...");
                loadView.setLoadingText(loadingTip + "...");
            }
            String failTip = ta.getString(1);
            if (failTip != null) {
                tv_load_fail_text.setText(failTip + "...");
            }
            ta.recycle();
        }
    }

    /**
     * The failure area as a whole receives the clicks, not only its text.
     */
    public void setFailTipClickListener(OnClickListener listener) {
        ll_load_fail.setOnClickListener(listener);
    }

    /**
     * 设置加载中的提示语
     */
    public void setLoadingTip(String tip) {
        // Updates only the label; loadView keeps the text set from attributes. Example: Loading
        // becomes Loading... on screen.
        tv_loading_text.setText(tip + "...");
    }

    /**
     * 设置加载失败的提示语
     */
    public void setFailTip(String tip) {
        tv_load_fail_text.setText(tip + "...");
    }


    /**
     * 设置当前UI中控件的状态
     */
    public void setStatus(Constant.LoadStateEnum status) {
        // A null status throws NullPointerException, and any constant not listed leaves every view
        // as it was.
        switch (status) {
            // Success hides root_ll as well, so neither message remains visible.
            case LOAD_SUCCESS:// 加载成功
                loadView.setVisibility(View.GONE);
                root_ll.setVisibility(View.GONE);
                ll_loading.setVisibility(View.GONE);
                ll_load_fail.setVisibility(View.GONE);
                break;
            case LOAD_FAIL:// 加载失败
                // Failure keeps root_ll but swaps the spinner and loading text for the failure
                // area.
                loadView.setVisibility(View.GONE);
                root_ll.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.GONE);
                ll_load_fail.setVisibility(View.VISIBLE);
                break;
            // LOADING shows ll_loading again, whatever the previous state left it as.
            case LOADING:// 加载中
                loadView.setVisibility(View.VISIBLE);
                root_ll.setVisibility(View.VISIBLE);
                ll_loading.setVisibility(View.VISIBLE);
                ll_load_fail.setVisibility(View.GONE);
                break;
        }
    }
}
