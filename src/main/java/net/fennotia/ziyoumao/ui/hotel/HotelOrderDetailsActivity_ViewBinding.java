/*
 * Binds the views of a hotel order details screen into fields of a HotelOrderDetailsActivity and
 * wires one click handler, then undoes all of it in unbind. The constructor looks up each view by
 * resource id under the source view and stores it on the target. It also keeps the phone row so
 * that row's listener can be removed later. unbind works once per instance: it clears target at
 * the end, so a second call throws.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;

public class HotelOrderDetailsActivity_ViewBinding<T extends HotelOrderDetailsActivity> implements Unbinder {
  /**
   * Kept so unbind can null the target's fields; null after unbind means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach its click listener, since the target has no field for this
   * view.
   */
  private View orderPhoneView;

  @UiThread
  public HotelOrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a layout lacking any of these ids cannot be bound.
    target.commonButton = Utils.findRequiredViewAsType(source, R.id.common_btn, "field 'commonButton'", CommonButton.class);
    target.order_order_num = Utils.findRequiredViewAsType(source, R.id.order_order_num, "field 'order_order_num'", TextView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.order_price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'order_price'", TextView.class);
    target.order_commission = Utils.findRequiredViewAsType(source, R.id.order_commission, "field 'order_commission'", TextView.class);
    target.order_contact = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'order_contact'", TextView.class);
    target.room_count = Utils.findRequiredViewAsType(source, R.id.room_count, "field 'room_count'", TextView.class);
    target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
    target.order_days = Utils.findRequiredViewAsType(source, R.id.order_days, "field 'order_days'", TextView.class);
    target.order_hotel_name = Utils.findRequiredViewAsType(source, R.id.order_hotel_name, "field 'order_hotel_name'", TextView.class);
    target.order_rules = Utils.findRequiredViewAsType(source, R.id.order_rules, "field 'order_rules'", TextView.class);
    target.viewgroup_room = Utils.findRequiredViewAsType(source, R.id.viewgroup_room, "field 'viewgroup_room'", ViewGroup.class);
    target.order_comment = Utils.findRequiredViewAsType(source, R.id.order_comment, "field 'order_comment'", TextView.class);
    target.comment_ll = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'comment_ll'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    // The description names the handler method and appears in the error if the phone row is
    // missing.
    view = Utils.findRequiredView(source, R.id.order_phone_ll, "method 'Onclick'");
    orderPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has run again, so rapid
    // taps reach Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonButton = null;
    target.order_order_num = null;
    target.order_status = null;
    target.order_price = null;
    target.order_commission = null;
    target.order_contact = null;
    target.room_count = null;
    target.order_date = null;
    target.order_days = null;
    target.order_hotel_name = null;
    target.order_rules = null;
    target.viewgroup_room = null;
    target.order_comment = null;
    target.comment_ll = null;
    target.ratingBar = null;

    // The anonymous listener holds target, so it is removed before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    orderPhoneView.setOnClickListener(null);
    orderPhoneView = null;

    this.target = null;
  }
}
