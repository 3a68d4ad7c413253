/*
 * Binds NearbyPeopleActivity's three views by id onto its fields, failing with an error that names
 * the field when a view is missing or of the wrong type; unbind clears those fields and the stored
 * target.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonLoadingLayout;

public class NearbyPeopleActivity_ViewBinding<T extends NearbyPeopleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NearbyPeopleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Views are looked up in the given source view.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", CommonLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
