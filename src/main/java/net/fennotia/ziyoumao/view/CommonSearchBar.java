/*
 * Wraps an inflated search bar made of an EditText and a right-hand text view, with the hint taken
 * from the first CommonSearchBar attribute. Callers read the typed word, set the right text and
 * its click listener, and hook editor actions such as the keyboard's search key.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.fennotia.ziyoumao.R;

/**
 * 通用搜索框
 */
public class CommonSearchBar extends RelativeLayout {
    protected EditText search_et;
    protected TextView search_cancal;
    protected RelativeLayout rootLayout;

    public CommonSearchBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CommonSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonSearchBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_search_bar, this);
        rootLayout = (RelativeLayout) findViewById(R.id.common_root);
        search_et = (EditText) findViewById(R.id.search_et);
        search_cancal = (TextView) findViewById(R.id.search_cancal);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSearchBar);
            String hint = ta.getString(0);
            // A missing attribute gives null, which clears any hint set in the layout.
            search_et.setHint(hint);
            ta.recycle();
        }
    }

    /**
     * Clicks go to the right-hand text view only.
     */
    public void setRightLayoutClickListener(View.OnClickListener listener) {
        search_cancal.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        search_et.setHint(hint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner root layout instead of this view, so the outer view's own background
        // is unchanged.
        rootLayout.setBackgroundColor(color);
    }

    public void setRightText(String rightTex) {
        search_cancal.setText(rightTex);
    }

    public String getSearchWord() {
        // Returns an empty string when nothing is typed, never null.
        return search_et.getText().toString();
    }

    public EditText getSearchEditText() {
        return search_et;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        search_et.setOnEditorActionListener(onEditorActionListener);
    }

}
