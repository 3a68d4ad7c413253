/*
 * Wires each view field of a hotel-order row holder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every id inside the given source view and
 * casts the result to the field's declared type. ButterKnife's Utils.findRequiredViewAsType throws
 * an exception naming the field when an id is missing or the view has the wrong class. unbind may
 * run only once per binding; after it, the holder keeps no references to its views.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

/**
 * T is bounded by MyViewHolder, so the same binding code fills any holder of that type or a
 * subclass.
 */
public class HotelOrderAdapter$MyViewHolder_ViewBinding<T extends HotelOrderAdapter.MyViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  @UiThread
  public HotelOrderAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is absent from
    // source or the view is not of the given class.
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_status = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'item_status'", TextView.class);
    target.item_date = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    target.item_contact = Utils.findRequiredViewAsType(source, R.id.item_contact, "field 'item_contact'", TextView.class);
    target.item_days = Utils.findRequiredViewAsType(source, R.id.item_days, "field 'item_days'", TextView.class);
    target.item_room_count = Utils.findRequiredViewAsType(source, R.id.item_room_count, "field 'item_room_count'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    target.item_phone_ll = Utils.findRequiredViewAsType(source, R.id.item_phone_ll, "field 'item_phone_ll'", LinearLayout.class);
    target.item_cancel_btn = Utils.findRequiredViewAsType(source, R.id.item_cancel_btn, "field 'item_cancel_btn'", Button.class);
    target.item_pay_btn = Utils.findRequiredViewAsType(source, R.id.item_pay_btn, "field 'item_pay_btn'", Button.class);
    target.item_confirm_btn = Utils.findRequiredViewAsType(source, R.id.item_confirm_btn, "field 'item_confirm_btn'", Button.class);
    target.item_refuse_btn = Utils.findRequiredViewAsType(source, R.id.item_refuse_btn, "field 'item_refuse_btn'", Button.class);
    target.item_comment_btn = Utils.findRequiredViewAsType(source, R.id.item_comment_btn, "field 'item_comment_btn'", Button.class);
    target.item_accept_btn = Utils.findRequiredViewAsType(source, R.id.item_accept_btn, "field 'item_accept_btn'", Button.class);
    target.item_overtime_btn = Utils.findRequiredViewAsType(source, R.id.item_overtime_btn, "field 'item_overtime_btn'", Button.class);
    target.item_tip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'item_tip'", TextView.class);
    target.btn_ll = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btn_ll'", LinearLayout.class);
    target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'item_root'", LinearLayout.class);
    target.order_team_iv = Utils.findRequiredViewAsType(source, R.id.order_team_iv, "field 'order_team_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, so the holder stops referencing the row's
    // views after unbinding.
    target.item_title = null;
    target.item_status = null;
    target.item_date = null;
    target.item_contact = null;
    target.item_days = null;
    target.item_room_count = null;
    target.item_price = null;
    target.item_phone_ll = null;
    target.item_cancel_btn = null;
    target.item_pay_btn = null;
    target.item_confirm_btn = null;
    target.item_refuse_btn = null;
    target.item_comment_btn = null;
    target.item_accept_btn = null;
    target.item_overtime_btn = null;
    target.item_tip = null;
    target.btn_ll = null;
    target.item_root = null;
    target.order_team_iv = null;

    // Cleared last. This marks the binding as spent and drops its own reference to the holder.
    this.target = null;
  }
}
