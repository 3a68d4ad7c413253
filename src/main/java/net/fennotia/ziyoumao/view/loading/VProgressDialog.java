package net.fennotia.ziyoumao.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.fennotia.ziyoumao.view.friend.CommonUtils;

/**
 * Small modal "please wait" box: a spinner over one line of text, on a dark rounded card in the
 * middle of the screen. Back and outside taps do not close it; only dismissProgressDlg does.
 */
public class VProgressDialog {
    private Context context;
    private Dialog dialog;
    private TextView messageText;

    public VProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        int padding = CommonUtils.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding * 2, padding, padding * 2, padding);
        content.setMinimumWidth(CommonUtils.dip2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(CommonUtils.dip2px(context, 8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(
                CommonUtils.dip2px(context, 36), CommonUtils.dip2px(context, 36)));

        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(14);
        messageText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = CommonUtils.dip2px(context, 10);
        content.addView(messageText, textParams);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }

    /**
     * Shows the box with the given string resource, e.g. R.string.common_loading.
     */
    public void showProgressDlg(@StringRes int msgRes) {
        showProgressDlg(context.getString(msgRes));
    }

    /**
     * Shows the box with the given text. Calling it while the box shows only changes the text.
     */
    public void showProgressDlg(String msg) {
        messageText.setText(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes the box if it shows; otherwise does nothing, so it may be called on every path.
     */
    public void dismissProgressDlg() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
