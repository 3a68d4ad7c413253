/*
 * Binds TourListActivity's views. The constructor looks up the recycler view, refresh layout, tab
 * layout and city label by id and stores them in the activity's fields. It also wires the
 * city-picker and search rows to the activity's OnClick through debouncing listeners. Both
 * clickable views are kept in fields so that unbind can detach their listeners; unbind then nulls
 * every field and throws if it is called twice.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourListActivity_ViewBinding<T extends TourListActivity> implements Unbinder {
  protected T target;

  private View view2131690207;

  private View view2131690209;

  @UiThread
  public TourListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    // The description names the handler method, so a missing view is reported against OnClick.
    view = Utils.findRequiredView(source, R.id.select_city_ll, "method 'OnClick'");
    view2131690207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'OnClick'");
    view2131690209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTabLayout = null;
    target.city_name = null;

    // Listeners are removed before the fields are cleared, so the views no longer call into the
    // released activity.
    view2131690207.setOnClickListener(null);
    view2131690207 = null;
    view2131690209.setOnClickListener(null);
    view2131690209 = null;

    this.target = null;
  }
}
