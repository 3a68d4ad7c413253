/*
 * ButterKnife binder that looks up the view with id viewgroup_publish in source and stores it on
 * the activity, failing if that view is absent or is not a ViewGroup. unbind clears that field and
 * the target reference.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewgroup_publish = Utils.findRequiredViewAsType(source, R.id.viewgroup_publish, "field 'viewgroup_publish'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_publish = null;

    this.target = null;
  }
}
