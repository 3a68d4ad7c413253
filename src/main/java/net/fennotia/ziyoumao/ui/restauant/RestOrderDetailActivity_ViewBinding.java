/*
 * Butter Knife binding for RestOrderDetailActivity. The constructor looks up each annotated view
 * in the given root, checks its type and stores it in the activity's field, then wires the cancel
 * button to the activity's OnClick. unbind reverses this by clearing every field and the click
 * listener, and it may be called only once.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RestOrderDetailActivity_ViewBinding<T extends RestOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view after target.order_cancel has
   * been cleared.
   */
  private View orderCancelView;

  @UiThread
  public RestOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view is not a TextView.
    target.rest_time = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'rest_time'", TextView.class);
    target.travel_name = Utils.findRequiredViewAsType(source, R.id.travel_name, "field 'travel_name'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.order_phone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'order_phone'", TextView.class);
    target.order_address = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'order_address'", TextView.class);
    target.order_count = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'order_count'", TextView.class);
    target.order_taste = Utils.findRequiredViewAsType(source, R.id.order_taste, "field 'order_taste'", TextView.class);
    target.order_price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'order_price'", TextView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    // The cancel view is looked up once and then used for both the field and the click handler,
    // which is why finding and casting are separate steps.
    view = Utils.findRequiredView(source, R.id.order_cancel, "field 'order_cancel' and method 'OnClick'");
    target.order_cancel = Utils.castView(view, R.id.order_cancel, "field 'order_cancel'", TextView.class);
    orderCancelView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the main thread runs
    // again, so a quick double tap sends one cancel request.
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
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rest_time = null;
    target.travel_name = null;
    target.order_contact = null;
    target.order_phone = null;
    target.order_address = null;
    target.order_count = null;
    target.order_taste = null;
    target.order_price = null;
    target.order_status = null;
    target.order_cancel = null;

    orderCancelView.setOnClickListener(null);
    orderCancelView = null;

    this.target = null;
  }
}
