/*
 * Connects the three view fields of SetPasswordActivity to views found under a source view, and
 * clears them again on unbind. The constructor looks up each id and checks its type, failing if a
 * required view is missing. unbind nulls the fields and can succeed only once per binding.
 */
package net.fennotia.ziyoumao.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class SetPasswordActivity_ViewBinding<T extends SetPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.password_again_et = Utils.findRequiredViewAsType(source, R.id.password_again_et, "field 'password_again_et'", EditText.class);
    target.next_ibt = Utils.findRequiredViewAsType(source, R.id.next_ibt, "field 'next_ibt'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.password_et = null;
    target.password_again_et = null;
    target.next_ibt = null;

    // Dropping the reference releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
