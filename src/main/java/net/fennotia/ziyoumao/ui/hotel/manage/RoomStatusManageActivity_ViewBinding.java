/*
 * Connects the layout's recycler view, room-type column and management panel to the matching
 * fields of RoomStatusManageActivity, and clears them again on unbind.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RoomStatusManageActivity_ViewBinding<T extends RoomStatusManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RoomStatusManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.viewgroup_type = Utils.findRequiredViewAsType(source, R.id.viewgroup_type, "field 'viewgroup_type'", ViewGroup.class);
    target.manage_ll = Utils.findRequiredViewAsType(source, R.id.manage_ll, "field 'manage_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.viewgroup_type = null;
    target.manage_ll = null;

    this.target = null;
  }
}
