/*
 * Binds TourGoodsInfoActivity's refresh layout, recycler view and tab layout. The constructor
 * finds each required view by id in source and assigns it to the activity's field, and unbind sets
 * those fields back to null. The target reference is also cleared on unbind, so a second unbind
 * throws IllegalStateException instead of running again.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourGoodsInfoActivity_ViewBinding<T extends TourGoodsInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TourGoodsInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
