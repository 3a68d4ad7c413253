/*
 * Connects CatShopManageActivity's viewgroup_publish field to the layout view with the same id,
 * and clears that field again on unbind.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class CatShopManageActivity_ViewBinding<T extends CatShopManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CatShopManageActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Throws if the layout has no view with this id or its type is not a ViewGroup.
    target.viewgroup_publish = Utils.findRequiredViewAsType(source, R.id.viewgroup_publish, "field 'viewgroup_publish'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_publish = null;

    this.target = null;
  }
}
