/*
 * Sets the two RecyclerView fields of UserInfoCommunityActivity from a view tree and clears them
 * in unbind. The constructor fails if either id is missing or refers to a view of another type.
 * unbind nulls both fields, and a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class UserInfoCommunityActivity_ViewBinding<T extends UserInfoCommunityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mine_label_rv = Utils.findRequiredViewAsType(source, R.id.mine_label_rv, "field 'mine_label_rv'", RecyclerView.class);
    target.mine_des_rv = Utils.findRequiredViewAsType(source, R.id.mine_des_rv, "field 'mine_des_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mine_label_rv = null;
    target.mine_des_rv = null;

    this.target = null;
  }
}
