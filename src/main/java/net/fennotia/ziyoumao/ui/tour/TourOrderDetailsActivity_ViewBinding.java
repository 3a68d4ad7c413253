/*
 * Connects TourOrderDetailsActivity's view fields to views found under a source view, and routes
 * clicks on order_left and order_right to the activity's OnClick. The constructor does every
 * lookup and sets up both listeners on the UI thread. unbind clears each field the constructor
 * set, detaches the two click listeners, and may run only once per binding.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourOrderDetailsActivity_ViewBinding<T extends TourOrderDetailsActivity> implements Unbinder {
  /**
   * Held until unbind so the activity's fields can be nulled; null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Keeps the order_left view so unbind can still remove its click listener after the activity's
   * field has been cleared.
   */
  private View view2131690229;

  private View view2131690230;

  @UiThread
  public TourOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the message names the
    // field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.order_left, "field 'order_left' and method 'OnClick'");
    target.order_left = Utils.castView(view, R.id.order_left, "field 'order_left'", TextView.class);
    view2131690229 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // OnClick once; both buttons share that handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_right, "field 'order_right' and method 'OnClick'");
    target.order_right = Utils.castView(view, R.id.order_right, "field 'order_right'", TextView.class);
    view2131690230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contactRecycler, "field 'contactRecycler'", RecyclerView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    // List order follows the ids, so textViews.get(0) is order_tv01 and get(11) is order_tv12; any
    // code indexing this list depends on that order.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.order_tv01, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv02, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv03, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv04, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv05, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv06, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv07, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv08, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv09, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv10, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv11, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.order_tv12, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_left = null;
    target.order_right = null;
    target.contactRecycler = null;
    target.bottom_ll = null;
    target.textViews = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into an unbound activity.
    view2131690229.setOnClickListener(null);
    view2131690229 = null;
    view2131690230.setOnClickListener(null);
    view2131690230 = null;

    this.target = null;
  }
}
