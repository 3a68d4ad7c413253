/*
 * Connects the order screen's layout to TourMakeOrderActivity. The constructor looks up nine views
 * into the activity's fields and attaches onClick to three clickable views, and unbind undoes
 * both. Each lookup is required, so a layout missing one of these ids fails at bind time with a
 * message naming the field or method. The three click views are kept in fields only so unbind can
 * remove their listeners.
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

public class TourMakeOrderActivity_ViewBinding<T extends TourMakeOrderActivity> implements Unbinder {
  protected T target;

  private View view840;

  private View view843;

  private View view864;

  /**
   * Every click goes through DebouncingOnClickListener, which ignores further clicks until the
   * main thread has moved past the current one. It then forwards the view to onClick, which
   * switches on the view id to pick the action.
   */
  @UiThread
  public TourMakeOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
    target.adult_show = Utils.findRequiredViewAsType(source, R.id.adult_show, "field 'adult_show'", TextView.class);
    target.child_show = Utils.findRequiredViewAsType(source, R.id.child_show, "field 'child_show'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.routeRecycler = Utils.findRequiredViewAsType(source, R.id.routeRecycler, "field 'routeRecycler'", RecyclerView.class);
    target.select_people = Utils.findRequiredViewAsType(source, R.id.select_people, "field 'select_people'", TextView.class);
    target.contact_name_et = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'contact_name_et'", TextView.class);
    target.contact_phone_et = Utils.findRequiredViewAsType(source, R.id.contact_phone_et, "field 'contact_phone_et'", TextView.class);
    // All three click views share the same path into the activity's single onClick method.
    view = Utils.findRequiredView(source, R.id.order_next, "method 'onClick'");
    view840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_detail, "method 'onClick'");
    view843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_people_ll, "method 'onClick'");
    view864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field and click listener so the activity drops its references to the views.
   * A second call throws, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_date = null;
    target.adult_show = null;
    target.child_show = null;
    target.total_price = null;
    target.bottom_ll = null;
    target.routeRecycler = null;
    target.select_people = null;
    target.contact_name_et = null;
    target.contact_phone_et = null;

    view840.setOnClickListener(null);
    view840 = null;
    view843.setOnClickListener(null);
    view843 = null;
    view864.setOnClickListener(null);
    view864 = null;

    this.target = null;
  }
}
