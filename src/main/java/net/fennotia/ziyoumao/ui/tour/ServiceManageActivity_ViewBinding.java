/*
 * Binds viewgroup_publish for ServiceManageActivity. The constructor looks the view up in the
 * source view and assigns it to the activity, failing if it is missing or of another type. unbind
 * clears that field and the target, and a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class ServiceManageActivity_ViewBinding<T extends ServiceManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewgroup_publish = Utils.findRequiredViewAsType(source, R.id.viewgroup_publish, "field 'viewgroup_publish'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_publish = null;

    this.target = null;
  }
}
