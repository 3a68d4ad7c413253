/*
 * ButterKnife binding for ChatUserInfoActivity. The constructor finds five views in source, casts
 * them into the activity's fields, and routes clicks on three of them to target.onClick. It keeps
 * those three views so that unbind can remove their listeners, clear the activity's fields and
 * drop the target.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class ChatUserInfoActivity_ViewBinding<T extends ChatUserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Each field holds one clickable view, kept only so unbind can detach its listener.
     */
    private View view2131689667;

    private View view2131689666;

    private View view2131689669;

    @UiThread
    public ChatUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.user_info_btn, "field 'user_info_btn' and method 'onClick'");
        target.user_info_btn = Utils.castView(view, R.id.user_info_btn, "field 'user_info_btn'", TextView.class);
        view2131689669 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.user_info_name = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'user_info_name'", TextView.class);
        target.user_info_head_iv = Utils.findRequiredViewAsType(source, R.id.user_info_head_iv, "field 'user_info_head_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.info_memo_ll, "field 'info_memo_ll' and method 'onClick'");
        target.info_memo_ll = Utils.castView(view, R.id.info_memo_ll, "field 'info_memo_ll'", LinearLayout.class);
        view2131689667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.info_memo = Utils.findRequiredViewAsType(source, R.id.info_memo, "field 'info_memo'", TextView.class);
        // This view gets a click listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.user_info_page_rl, "method 'onClick'");
        view2131689666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.user_info_btn = null;
        target.user_info_name = null;
        target.user_info_head_iv = null;
        target.info_memo_ll = null;
        target.info_memo = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        view2131689669.setOnClickListener(null);
        view2131689669 = null;
        view2131689667.setOnClickListener(null);
        view2131689667 = null;
        view2131689666.setOnClickListener(null);
        view2131689666 = null;

        this.target = null;
    }
}
