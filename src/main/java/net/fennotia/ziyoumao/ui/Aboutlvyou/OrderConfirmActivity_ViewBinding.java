/*
 * Looks up OrderConfirmActivity's title bar and confirm button in a source view and stores them in
 * its fields, then nulls them on unbind. unbind works once: a second call finds target null and
 * throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.CommonTitleBar;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {

  protected T target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The "Required" lookup fails if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.common_btn = Utils.findRequiredViewAsType(source, R.id.common_btn, "field 'common_btn'", CommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitleBar = null;
    target.common_btn = null;

    this.target = null;
  }
}
