/*
 * Stand-in for the com.vtime.eui search bar view, written from this app's calls; not the
 * library's code.
 */
package com.vtime.eui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar built in code: a one-line search field and a cancel text on its right. The
 * keyboard's search (or enter) key hands the typed keyword to the search callback.
 */
public class EasySearchView extends LinearLayout {

    private final EditText mInput;
    private final TextView mCancel;
    private SearchCallback mSearchCallback;

    public interface SearchCallback {
        void onSearchComplete(String key);
    }

    public EasySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInput.setHint("搜索");
        mInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (mSearchCallback != null) {
                        mSearchCallback.onSearchComplete(mInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mCancel = new TextView(context);
        mCancel.setText("取消");
        mCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCancel.setPadding(dp(12), 0, dp(4), 0);
        mCancel.setGravity(Gravity.CENTER);
        addView(mCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Puts the focus in the search field and brings up the keyboard.
     */
    public void openSearch() {
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setCancelListener(OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void setSearchCallback(SearchCallback callback) {
        mSearchCallback = callback;
    }
}
