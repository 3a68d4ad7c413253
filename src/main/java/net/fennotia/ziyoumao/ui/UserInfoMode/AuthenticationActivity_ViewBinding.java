/*
 * Connects AuthenticationActivity's four annotated view fields to views found by id in a source
 * view, and clears them again on unbind. The constructor fails if any view is missing or has the
 * wrong type. unbind may run only once, because a second call finds target already cleared and
 * throws.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.common_green_btn = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'common_green_btn'", CommonButton.class);
    target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    target.example_iv = Utils.findRequiredViewAsType(source, R.id.example_iv, "field 'example_iv'", ImageView.class);
    target.upload_tip = Utils.findRequiredViewAsType(source, R.id.upload_tip, "field 'upload_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the flag that records whether the bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.common_green_btn = null;
    target.upload_iv = null;
    target.example_iv = null;
    target.upload_tip = null;

    this.target = null;
  }
}
