/*
 * Binds the views of PhoneVerificationActivity for Butter Knife. The constructor looks up
 * phone_et, code_et, get_code and send_btn in the source view and assigns them to the target's
 * fields, and unbind sets those fields back to null.
 */
package net.fennotia.ziyoumao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PhoneVerificationActivity_ViewBinding<T extends PhoneVerificationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PhoneVerificationActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The lookup throws, quoting the field name in its message, when the id is missing from
        // source or the view is not of the given type.
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
        target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
        target.send_btn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'send_btn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second unbind throws instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.phone_et = null;
        target.code_et = null;
        target.get_code = null;
        target.send_btn = null;
        this.target = null;
    }
}
