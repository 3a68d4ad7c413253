/*
 * Binds the head image, title, time and button views of a MyFollowAdapter.MyViewHolder to views
 * found by id in the row. unbind sets all four fields and the stored target to null. The null
 * target makes any later unbind throw instead of running again.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class MyFollowAdapter$MyViewHolder_ViewBinding<T extends MyFollowAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyFollowAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a layout whose id points at a different widget
    // class fails here rather than at first use.
    target.item_follow_head = Utils.findRequiredViewAsType(source, R.id.item_follow_head, "field 'item_follow_head'", ImageView.class);
    target.item_follow_title = Utils.findRequiredViewAsType(source, R.id.item_follow_title, "field 'item_follow_title'", TextView.class);
    target.item_follow_time = Utils.findRequiredViewAsType(source, R.id.item_follow_time, "field 'item_follow_time'", TextView.class);
    target.item_follow_btn = Utils.findRequiredViewAsType(source, R.id.item_follow_btn, "field 'item_follow_btn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_follow_head = null;
    target.item_follow_title = null;
    target.item_follow_time = null;
    target.item_follow_btn = null;

    this.target = null;
  }
}
