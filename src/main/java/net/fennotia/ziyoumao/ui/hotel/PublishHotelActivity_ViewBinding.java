/*
 * Connects a PublishHotelActivity to its layout through ButterKnife's Utils. The constructor looks
 * up each required view under source, stores it in the activity's fields, and attaches click
 * handlers to eight row containers that all forward to the activity's btClick. Those same eight
 * rows are also collected into the activity's linerList, so each row is reachable both through its
 * listener and through the list. unbind reverses the work: it clears the activity's fields,
 * detaches the listeners and drops the target. It must run at most once after construction, since
 * a second call finds target null and throws.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.MyGridView;

public class PublishHotelActivity_ViewBinding<T extends PublishHotelActivity> implements Unbinder {
  /**
   * Held until unbind so a repeated unbind can be detected; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Each of the eight row fields keeps one clickable container only so unbind can remove its
   * listener; the activity gets the rows through linerList, not through these fields.
   */
  private View hotelPhoneView;

  private View hotelNameView;

  private View hotelAddressView;

  private View hotelAddressDetailView;

  private View hotelRankView;

  private View hotelTypeView;

  private View hotelBrandView;

  private View hotelImageView;

  /**
   * Must run on the main thread. Every lookup is required: it fails with an exception naming the
   * quoted field or method if the id is absent under source or the view is not of the requested
   * class. A layout change that removes or retypes any of these ids therefore breaks construction.
   */
  @UiThread
  public PublishHotelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.hotel_name_tv = Utils.findRequiredViewAsType(source, R.id.hotel_name_tv, "field 'hotel_name_tv'", TextView.class);
    target.hotel_address_tv = Utils.findRequiredViewAsType(source, R.id.hotel_address_tv, "field 'hotel_address_tv'", TextView.class);
    target.hotel_address_detail_tv = Utils.findRequiredViewAsType(source, R.id.hotel_address_detail_tv, "field 'hotel_address_detail_tv'", TextView.class);
    target.hotel_rank_tv = Utils.findRequiredViewAsType(source, R.id.hotel_rank_tv, "field 'hotel_rank_tv'", TextView.class);
    target.hotel_type_tv = Utils.findRequiredViewAsType(source, R.id.hotel_type_tv, "field 'hotel_type_tv'", TextView.class);
    target.hotel_brand_tv = Utils.findRequiredViewAsType(source, R.id.hotel_brand_tv, "field 'hotel_brand_tv'", TextView.class);
    target.hotel_image_tv = Utils.findRequiredViewAsType(source, R.id.hotel_image_tv, "field 'hotel_image_tv'", TextView.class);
    target.hotel_phone_tv = Utils.findRequiredViewAsType(source, R.id.hotel_phone_tv, "field 'hotel_phone_tv'", TextView.class);
    target.hotel_introduce_et = Utils.findRequiredViewAsType(source, R.id.hotel_introduce_et, "field 'hotel_introduce_et'", EditText.class);
    target.room_type_gv = Utils.findRequiredViewAsType(source, R.id.room_type_gv, "field 'room_type_gv'", MyGridView.class);
    target.service_gv = Utils.findRequiredViewAsType(source, R.id.service_gv, "field 'service_gv'", MyGridView.class);
    target.common_green_btn = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'common_green_btn'", Button.class);
    target.publish_hotel_tip = Utils.findRequiredViewAsType(source, R.id.publish_hotel_tip, "field 'publish_hotel_tip'", TextView.class);
    // The DebouncingOnClickListener wrapper drops a click that arrives while an earlier one is
    // still pending, so a double tap reaches btClick once. btClick receives the row itself and
    // must tell the rows apart by v's id.
    View view = Utils.findRequiredView(source, R.id.hotel_phone_ll, "method 'btClick'");
    hotelPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_name_ll, "method 'btClick'");
    hotelNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_address_ll, "method 'btClick'");
    hotelAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_address_detail_ll, "method 'btClick'");
    hotelAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_rank_ll, "method 'btClick'");
    hotelRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_type_ll, "method 'btClick'");
    hotelTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_brand_ll, "method 'btClick'");
    hotelBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_image_ll, "method 'btClick'");
    hotelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btClick(v);
      }
    });
    // The list order is name, address, detail, phone, rank, type, brand, image, which differs from
    // the listener order above. Code that indexes linerList depends on this order; for example,
    // index 3 is the phone row.
    target.linerList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.hotel_name_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_address_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_address_detail_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_phone_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_rank_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_type_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_brand_ll, "field 'linerList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.hotel_image_ll, "field 'linerList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotel_name_tv = null;
    target.hotel_address_tv = null;
    target.hotel_address_detail_tv = null;
    target.hotel_rank_tv = null;
    target.hotel_type_tv = null;
    target.hotel_brand_tv = null;
    target.hotel_image_tv = null;
    target.hotel_phone_tv = null;
    target.hotel_introduce_et = null;
    target.room_type_gv = null;
    target.service_gv = null;
    target.common_green_btn = null;
    target.publish_hotel_tip = null;
    target.linerList = null;

    // Listeners are detached before the references are dropped because each anonymous listener
    // holds the target. Otherwise the views could keep the activity reachable.
    hotelPhoneView.setOnClickListener(null);
    hotelPhoneView = null;
    hotelNameView.setOnClickListener(null);
    hotelNameView = null;
    hotelAddressView.setOnClickListener(null);
    hotelAddressView = null;
    hotelAddressDetailView.setOnClickListener(null);
    hotelAddressDetailView = null;
    hotelRankView.setOnClickListener(null);
    hotelRankView = null;
    hotelTypeView.setOnClickListener(null);
    hotelTypeView = null;
    hotelBrandView.setOnClickListener(null);
    hotelBrandView = null;
    hotelImageView.setOnClickListener(null);
    hotelImageView = null;

    // Clearing target last makes any further unbind call throw at the check above.
    this.target = null;
  }
}
