/*
 * Stand-in for the Android-PickerView options picker (com.bigkoo.pickerview), written from this
 * app's calls; not the library's code. The app calls two API generations of it: the older
 * constructor/setter form and the newer Builder form; both are here.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one to three linked option lists, shown as a bottom dialog built in code: a title bar
 * with cancel and confirm, and one wheel (NumberPicker) per list. The second list shown depends on
 * the first wheel's choice ({@code options2.get(i1)}), the third on the first two
 * ({@code options3.get(i1).get(i2)}). Confirm hands the chosen indices to the select listener.
 * An item shows its {@code getPickerViewText()} when it has such a method, else its toString().
 */
public class OptionsPickerView<T> {

    /**
     * Gets the chosen indices (0 for a list that is not there). Implement either form: the older
     * form without the view, or the newer one with the confirm view.
     */
    public interface OnOptionsSelectListener {
        default void onOptionsSelect(int options1, int options2, int options3, View v) {
            onOptionsSelect(options1, options2, options3);
        }

        default void onOptionsSelect(int options1, int options2, int options3) {
        }
    }

    private final Context mContext;
    private OnOptionsSelectListener mListener;
    private final String mTitle;
    private final int mDividerColor;
    private final int mTextColorCenter;
    private final int mContentTextSize;
    private final int mTitleBgColor;
    private final boolean mOutSideCancelable;
    private boolean mCyclic;

    @SuppressWarnings("rawtypes")
    private List mOptions1;
    @SuppressWarnings("rawtypes")
    private List mOptions2;
    @SuppressWarnings("rawtypes")
    private List mOptions3;
    private boolean mLinkage = true;

    private Dialog mDialog;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    /** The older form: the settings the Builder starts with; the listener is set later. */
    public OptionsPickerView(Context context) {
        this(new Builder(context, null));
    }

    private OptionsPickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mTitle = builder.title;
        mDividerColor = builder.dividerColor;
        mTextColorCenter = builder.textColorCenter;
        mContentTextSize = builder.contentTextSize;
        mTitleBgColor = builder.titleBgColor;
        mOutSideCancelable = builder.outSideCancelable;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int dividerColor = 0xffdddddd;
        private int textColorCenter = 0xff2a2a2a;
        private int contentTextSize = 18;
        private int titleBgColor = 0xfff5f5f5;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * Text size of the wheels, in sp.
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /**
         * Whether a touch outside the picker closes it.
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    /**
     * Whether the wheels wrap around.
     */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setPicker(List<T> options1) {
        setLists(options1, null, null, true);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        setLists(options1, options2, options3, true);
    }

    /**
     * Two lists; with linkage the second wheel shows {@code options2.get(i1)}, without it always
     * {@code options2.get(0)}.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        setLists(options1, options2, null, linkage);
    }

    @SuppressWarnings("rawtypes")
    private void setLists(List options1, List options2, List options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mLinkage = linkage;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setCanceledOnTouchOutside(mOutSideCancelable);
        setItems(mWheel1, mOptions1);
        updateWheel2();
        mDialog.show();
    }

    private Dialog createDialog() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mTitleBgColor);
        TextView cancel = barText("取消");
        TextView title = barText(mTitle == null ? "" : mTitle);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定");
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(mContext);
        // Here the divider colour paints a one-pixel line under the title bar; in the library it
        // colours the wheels' selection dividers.
        divider.setBackgroundColor(mDividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mWheel1 = newWheel();
        mWheel2 = newWheel();
        mWheel3 = newWheel();
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mWheel3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateWheel2();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateWheel3();
            }
        });

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOptionsSelect(selected(mWheel1), selected(mWheel2), selected(mWheel3), v);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private TextView barText(String text) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xff333333);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and text size reach the wheels only on Android 10 (API 29) and later,
        // because NumberPicker has those setters only from that level; on older devices the
        // Builder's values are ignored. Where they are applied, the centre colour goes to every
        // item, whereas the library's wheel uses it only for the selected item and draws the other
        // items in a separate outer colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mTextColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentTextSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private static int selected(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    @SuppressWarnings("rawtypes")
    private void updateWheel2() {
        List items = null;
        if (mOptions2 != null && !mOptions2.isEmpty()) {
            int index = mLinkage ? mWheel1.getValue() : 0;
            items = index < mOptions2.size() ? (List) mOptions2.get(index) : null;
        }
        setItems(mWheel2, items);
        updateWheel3();
    }

    @SuppressWarnings("rawtypes")
    private void updateWheel3() {
        List items = null;
        if (mOptions3 != null && mWheel1.getValue() < mOptions3.size()) {
            List level2 = (List) mOptions3.get(mWheel1.getValue());
            if (level2 != null && mWheel2.getValue() < level2.size()) {
                items = (List) level2.get(mWheel2.getValue());
            }
        }
        setItems(mWheel3, items);
    }

    /**
     * Shows the items on a wheel, first one chosen; a wheel without items is hidden.
     */
    private void setItems(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                values[i] = itemText(items.get(i));
            }
            wheel.setDisplayedValues(values);
        }
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(mCyclic);
        wheel.setVisibility(count > 0 ? View.VISIBLE : (items == null ? View.GONE : View.INVISIBLE));
    }

    private static String itemText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            // Any item whose class has a public no-argument getPickerViewText method is read this
            // way. The library calls that method only on items that implement its IPickerViewData
            // interface, and uses toString() for all others.
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
