/*
 * Connects ManageHotelActivity's viewgroup_publish field to the view with that id in the source
 * view, and throws if it is missing. unbind nulls the field and the target, so a second call
 * throws.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class ManageHotelActivity_ViewBinding<T extends ManageHotelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManageHotelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewgroup_publish = Utils.findRequiredViewAsType(source, R.id.viewgroup_publish, "field 'viewgroup_publish'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_publish = null;

    this.target = null;
  }
}
