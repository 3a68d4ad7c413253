/*
 * Binds the four label RecyclerViews of UserInfoLabelActivity from its layout and clears them
 * again on unbind. The constructor looks up each view by id in the given root view, and the lookup
 * fails if a view is absent or of the wrong type. unbind nulls the same fields and may be called
 * only once.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class UserInfoLabelActivity_ViewBinding<T extends UserInfoLabelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoLabelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mine_label_rv = Utils.findRequiredViewAsType(source, R.id.mine_label_rv, "field 'mine_label_rv'", RecyclerView.class);
    target.mine_des_rv = Utils.findRequiredViewAsType(source, R.id.mine_des_rv, "field 'mine_des_rv'", RecyclerView.class);
    target.mine_hobby_rv = Utils.findRequiredViewAsType(source, R.id.mine_hobby_rv, "field 'mine_hobby_rv'", RecyclerView.class);
    target.mine_custom_rv = Utils.findRequiredViewAsType(source, R.id.mine_custom_rv, "field 'mine_custom_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mine_label_rv = null;
    target.mine_des_rv = null;
    target.mine_hobby_rv = null;
    target.mine_custom_rv = null;

    this.target = null;
  }
}
