/*
 * Binds the RoomStatusAdapter holder's row container: the constructor finds R.id.viewgroup_switch
 * in the source view and stores it on the holder, and unbind clears that field and the target.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RoomStatusAdapter$MyViewHolder_ViewBinding<T extends RoomStatusAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoomStatusAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewgroup_switch = Utils.findRequiredViewAsType(source, R.id.viewgroup_switch, "field 'viewgroup_switch'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_switch = null;

    this.target = null;
  }
}
