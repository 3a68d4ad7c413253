/*
 * Connects a TourStatusAdapter row holder to its layout. The constructor finds viewgroup_switch in
 * the row view and stores it in the holder. unbind clears that field and the target, so a second
 * unbind throws.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourStatusAdapter$MyViewHolder_ViewBinding<T extends TourStatusAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TourStatusAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewgroup_switch = Utils.findRequiredViewAsType(source, R.id.viewgroup_switch, "field 'viewgroup_switch'", ViewGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewgroup_switch = null;

    this.target = null;
  }
}
