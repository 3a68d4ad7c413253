/*
 * Builds a full-width popup in code: a title row with a close button, six boxes showing a dot per
 * entered digit, and a 4-by-3 keypad. Every key press goes to onKey, which edits the buffer
 * strPassword, redraws the six boxes from its length and calls the OnPasswordInputFinish callback
 * when a digit fills the sixth place. The caller then reads the digits through getStrPassword.
 * After paying, the caller calls StartAnima to show success and fade the box away.
 */
package net.fennotia.ziyoumao.ui.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.fennotia.ziyoumao.utils.SmallUtil;

/**
 * 支付密码弹框：6位密码格子加数字键盘，输满6位回调OnPasswordInputFinish
 */
public class PayPopWindow extends PopupWindow {
    private static final int PASSWORD_LENGTH = 6;
    /**
     * Read row by row, three per row, at index r*3+c: the bottom row is index 9 (an empty key), 10
     * (0) and 11 (删除, delete).
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private Context context;
    //弹框依附的布局
    private View parent;
    private LinearLayout contentView;
    private TextView titleTv;
    /**
     * Filled by createPasswordRow in the constructor, before any key press can reach onKey.
     */
    private TextView[] passwordTvs = new TextView[PASSWORD_LENGTH];
    private StringBuilder strPassword = new StringBuilder();
    private OnPasswordInputFinish onPasswordInputFinish;

    public PayPopWindow(Context context, View parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(createTitle());
        contentView.addView(createPasswordRow());
        contentView.addView(createKeyboard());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key; with outside touches on and a
        // background drawable set, a touch outside closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private View createTitle() {
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        titleLayout.setPadding(padding, padding, padding, padding);

        TextView closeTv = new TextView(context);
        closeTv.setText("×");
        closeTv.setTextSize(22);
        closeTv.setTextColor(Color.parseColor("#999999"));
        closeTv.setPadding(0, 0, dp(12), 0);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleLayout.addView(closeTv);

        titleTv = new TextView(context);
        titleTv.setText("请输入支付密码");
        titleTv.setTextSize(17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        titleLayout.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Balances the close button so the title stays centred.
        titleLayout.addView(new View(context), new LinearLayout.LayoutParams(dp(24), 1));
        return titleLayout;
    }

    private View createPasswordRow() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(20), dp(10), dp(20), dp(20));
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.parseColor("#CCCCCC"));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            tv.setTextColor(Color.parseColor("#333333"));
            // Each box gets its own Drawable object made from the one border's state, since a
            // single Drawable should not be the background of several views.
            tv.setBackgroundDrawable(border.getConstantState().newDrawable());
            row.addView(tv, new LinearLayout.LayoutParams(dp(44), dp(44)));
            passwordTvs[i] = tv;
        }
        return row;
    }

    private View createKeyboard() {
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#DDDDDD"));
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                final String key = KEYS[r * 3 + c];
                TextView keyTv = new TextView(context);
                keyTv.setText(key);
                keyTv.setGravity(Gravity.CENTER);
                // Single-character keys are the digits; the empty key and 删除 get smaller text and
                // a grey background.
                keyTv.setTextSize(key.length() == 1 ? 22 : 16);
                keyTv.setTextColor(Color.parseColor("#333333"));
                keyTv.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.parseColor("#F2F2F2"));
                keyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(52), 1);
                // 1-pixel margins let the keyboard's grey background show through as lines between
                // the keys.
                params.setMargins(1, 1, 1, 0);
                row.addView(keyTv, params);
            }
            keyboard.addView(row);
        }
        return keyboard;
    }

    /**
     * Digits are ignored once six are in; the sixth one reports the input as finished.
     */
    private void onKey(String key) {
        if (key.equals("删除")) {
            if (strPassword.length() > 0) {
                strPassword.deleteCharAt(strPassword.length() - 1);
            }
        } else if (key.length() == 1 && strPassword.length() < PASSWORD_LENGTH) {
            strPassword.append(key);
        } else {
            // Reached by the empty key, and by a digit when six are already in: nothing changes
            // and nothing is redrawn.
            return;
        }
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            passwordTvs[i].setText(i < strPassword.length() ? "●" : "");
        }
        // Only a digit that brings the length to exactly six fires: typing 123456 fires once,
        // deleting to 12345 and typing 7 fires again, while pressing delete at six does not.
        if (key.length() == 1 && strPassword.length() == PASSWORD_LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    /**
     * Set it before the user can finish; a callback set after six digits are in is not called for
     * them.
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * The six digits as typed (not encrypted).
     */
    public String getStrPassword() {
        return strPassword.toString();
    }

    /**
     * After a successful payment: shows "支付成功" and fades the box out, then closes it if it
     * is still on screen.
     */
    public void StartAnima() {
        titleTv.setText("支付成功");
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(600);
        // fillAfter keeps the content invisible after the fade, instead of snapping back to full
        // opacity before dismiss.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The box may have been closed with × or an outside touch during the 600 ms, or
                // the parent's window may be gone; dismiss is skipped in those cases.
                if (isShowing() && parent.getWindowToken() != null) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animation);
    }

    private int dp(float value) {
        return SmallUtil.dip2px(context, value);
    }
}
