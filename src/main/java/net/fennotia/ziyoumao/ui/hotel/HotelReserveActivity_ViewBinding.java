/*
 * Finds the hotel reservation screen's views inside a source view, stores them in the activity's
 * fields, and sends clicks on four of them to the activity's OnClick method through debouncing
 * listeners. The constructor does all lookups and wiring at once. unbind undoes it by nulling the
 * activity fields, detaching the four listeners and clearing the target. It can run only once,
 * because a second call finds target null and throws.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HotelReserveActivity_ViewBinding<T extends HotelReserveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the room-count view's listener. The other three View fields
   * below serve the same role for their views.
   */
  private View roomCountView;

  private View reservePhoneView;

  private View orderDetailsView;

  private View reserveBtnView;

  /**
   * Each required lookup fails here if the id is absent from the layout or the view has the wrong
   * type, naming the field in the message, rather than leaving a null field to break later.
   */
  @UiThread
  public HotelReserveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.reserve_root_ll = Utils.findRequiredViewAsType(source, R.id.reserve_root_ll, "field 'reserve_root_ll'", LinearLayout.class);
    // Fetched once as a plain View, then cast for the field and reused as the click source, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.room_count_tv, "field 'room_count_tv' and method 'OnClick'");
    target.room_count_tv = Utils.castView(view, R.id.room_count_tv, "field 'room_count_tv'", TextView.class);
    roomCountView = view;
    // The debouncing listener ignores repeat clicks fired before it re-enables itself, so a quick
    // double tap doesn't run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same OnClick with the clicked view, leaving the activity to
        // tell them apart by that view.
        target.OnClick(clickedView);
      }
    });
    target.reserve_price = Utils.findRequiredViewAsType(source, R.id.reserve_price, "field 'reserve_price'", TextView.class);
    target.viewgroup_reserve = Utils.findRequiredViewAsType(source, R.id.viewgroup_reserve, "field 'viewgroup_reserve'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.reserve_phone, "field 'reserve_phone' and method 'OnClick'");
    target.reserve_phone = Utils.castView(view, R.id.reserve_phone, "field 'reserve_phone'", TextView.class);
    reservePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.reserve_remark = Utils.findRequiredViewAsType(source, R.id.reserve_remark, "field 'reserve_remark'", TextView.class);
    target.reserve_arrow = Utils.findRequiredViewAsType(source, R.id.reserve_arrow, "field 'reserve_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_details_ll, "field 'order_details_ll' and method 'OnClick'");
    target.order_details_ll = Utils.castView(view, R.id.order_details_ll, "field 'order_details_ll'", LinearLayout.class);
    orderDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.order_details_iv = Utils.findRequiredViewAsType(source, R.id.order_details_iv, "field 'order_details_iv'", ImageView.class);
    // The reserve button gets no activity field. It is looked up only to attach the click listener
    // and keep it for unbind.
    view = Utils.findRequiredView(source, R.id.reserve_btn, "method 'OnClick'");
    reserveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and checking for null makes a second unbind throw instead of touching
    // cleared references.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reserve_root_ll = null;
    target.room_count_tv = null;
    target.reserve_price = null;
    target.viewgroup_reserve = null;
    target.reserve_phone = null;
    target.reserve_remark = null;
    target.reserve_arrow = null;
    target.order_details_ll = null;
    target.order_details_iv = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // listeners that capture the activity.
    roomCountView.setOnClickListener(null);
    roomCountView = null;
    reservePhoneView.setOnClickListener(null);
    reservePhoneView = null;
    orderDetailsView.setOnClickListener(null);
    orderDetailsView = null;
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;

    // Clearing target last marks the binding as spent, so any later unbind call hits the check
    // above.
    this.target = null;
  }
}
