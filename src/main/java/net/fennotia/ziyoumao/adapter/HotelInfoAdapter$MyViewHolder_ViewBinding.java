/*
 * Looks up the nine views of a hotel room row by resource id inside a source view and assigns
 * each, cast to its widget type, to the matching field of a HotelInfoAdapter.MyViewHolder. unbind
 * nulls the same fields. The constructor must run first, and unbind may be called only once.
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

public class HotelInfoAdapter$MyViewHolder_ViewBinding<T extends HotelInfoAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is cleared by unbind and then serves as the already-unbound marker.
   */
  protected T target;

  /**
   * Each lookup throws if the id is missing under source or has another widget type. The quoted
   * text names the field in that error.
   */
  @UiThread
  public HotelInfoAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.hotel_info_bg = Utils.findRequiredViewAsType(source, R.id.hotel_info_bg, "field 'hotel_info_bg'", ImageView.class);
    target.hotel_info_title = Utils.findRequiredViewAsType(source, R.id.hotel_info_title, "field 'hotel_info_title'", TextView.class);
    target.hotel_info_service01 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service01, "field 'hotel_info_service01'", TextView.class);
    target.hotel_info_service02 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service02, "field 'hotel_info_service02'", TextView.class);
    target.hotel_info_service03 = Utils.findRequiredViewAsType(source, R.id.hotel_info_service03, "field 'hotel_info_service03'", TextView.class);
    target.hotel_info_price = Utils.findRequiredViewAsType(source, R.id.hotel_info_price, "field 'hotel_info_price'", TextView.class);
    target.item_root = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'item_root'", LinearLayout.class);
    target.item_reserve_btn = Utils.findRequiredViewAsType(source, R.id.item_reserve_btn, "field 'item_reserve_btn'", Button.class);
    target.item_cancel = Utils.findRequiredViewAsType(source, R.id.item_cancel, "field 'item_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotel_info_bg = null;
    target.hotel_info_title = null;
    target.hotel_info_service01 = null;
    target.hotel_info_service02 = null;
    target.hotel_info_service03 = null;
    target.hotel_info_price = null;
    target.item_root = null;
    target.item_reserve_btn = null;
    target.item_cancel = null;

    // Releasing the holder arms the null check for any later unbind call.
    this.target = null;
  }
}
