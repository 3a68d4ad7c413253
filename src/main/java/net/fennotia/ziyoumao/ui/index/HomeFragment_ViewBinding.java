/*
 * Binds HomeFragment's views. The constructor assigns nine required views to the fragment and
 * routes clicks on two views, the "more" row and the scan icon, to the fragment's single OnClick
 * method through debouncing listeners. unbind reverses each assignment and listener and then
 * clears target, so a repeated call throws.
 */
package net.fennotia.ziyoumao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.BannerShowView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept here only so unbind can detach their listeners.
   */
  private View view2131690616;

  private View view2131690621;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", BannerShowView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The layout ids differ from the field names here: toolbar feeds mToolbarView and scroll feeds
    // mScrollView, so renaming either id breaks only this lookup.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.toolbar_line = Utils.findRequiredViewAsType(source, R.id.toolbar_line, "field 'toolbar_line'", LinearLayout.class);
    target.fc_home_page_search = Utils.findRequiredViewAsType(source, R.id.fc_home_page_search, "field 'fc_home_page_search'", EditText.class);
    target.noteRecyclerView = Utils.findRequiredViewAsType(source, R.id.noteRecyclerView, "field 'noteRecyclerView'", RecyclerView.class);
    // Typed as the ViewGroup base class, so any container in the layout with this id passes the
    // type check.
    target.viewgroup_ll = Utils.findRequiredViewAsType(source, R.id.viewgroup_ll, "field 'viewgroup_ll'", ViewGroup.class);
    target.tourRV = Utils.findRequiredViewAsType(source, R.id.tourRV, "field 'tourRV'", RecyclerView.class);
    // Both views go to the same OnClick, which has to branch on the clicked view's id.
    view2131690616 = Utils.findRequiredView(source, R.id.home_more_ll, "method 'OnClick'");
    view2131690616.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view2131690621 = Utils.findRequiredView(source, R.id.home_scan_iv, "method 'OnClick'");
    view2131690621.setOnClickListener(new DebouncingOnClickListener() {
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
    // Throws when bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerView = null;
    target.mRefreshLayout = null;
    target.mToolbarView = null;
    target.mScrollView = null;
    target.toolbar_line = null;
    target.fc_home_page_search = null;
    target.noteRecyclerView = null;
    target.viewgroup_ll = null;
    target.tourRV = null;

    // Listeners are removed before the views are dropped so neither view keeps a reference to the
    // fragment.
    view2131690616.setOnClickListener(null);
    view2131690616 = null;
    view2131690621.setOnClickListener(null);
    view2131690621 = null;

    this.target = null;
  }
}
