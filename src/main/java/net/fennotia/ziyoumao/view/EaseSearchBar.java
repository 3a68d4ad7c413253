/*
 * Wraps an inflated search bar with a back area, an input field and a clear area, taking its hint
 * from the first EaseSearchBar attribute. Callers read the typed text, get the EditText itself and
 * set what the back area does on click.
 */
package net.fennotia.ziyoumao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.fennotia.ziyoumao.R;

/**
 * 通用搜索环信搜索栏
 */
public class EaseSearchBar extends RelativeLayout {
    protected LinearLayout ease_back_ll;
    protected EditText ease_input_et;
    protected LinearLayout ease_clear_ll;

    public EaseSearchBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public EaseSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseSearchBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ease_search_bar, this);
        ease_back_ll = (LinearLayout) findViewById(R.id.ease_back_ll);
        ease_input_et = (EditText) findViewById(R.id.ease_input_et);
        ease_clear_ll = (LinearLayout) findViewById(R.id.ease_clear_ll);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseSearchBar);
            String hint = ta.getString(0);
            // A null hint, from a missing attribute, removes any hint given in the layout.
            ease_input_et.setHint(hint);
            ta.recycle();
        }
    }

    public void setHint(String hint) {
        ease_input_et.setHint(hint);
    }

    public String getSearchContent() {
        // Never null; an empty field gives an empty string.
        return ease_input_et.getText().toString();
    }

    public EditText getSearchEditText() {
        return ease_input_et;
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        // The listener is set on the back layout as a whole.
        ease_back_ll.setOnClickListener(onClickListener);
    }
}
