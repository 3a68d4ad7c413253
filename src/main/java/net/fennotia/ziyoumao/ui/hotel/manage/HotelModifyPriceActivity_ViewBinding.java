/*
 * Connects HotelModifyPriceActivity's annotated fields to the views in a layout. The constructor
 * looks up each view by id and casts it to the field's type. unbind clears those same fields and
 * the stored target. The two methods must stay paired: unbind is valid once per construction.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.SwitchButton;

public class HotelModifyPriceActivity_ViewBinding<T extends HotelModifyPriceActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HotelModifyPriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field name is used in that error message.
    target.price_name = Utils.findRequiredViewAsType(source, R.id.price_name, "field 'price_name'", TextView.class);
    target.price_start_date = Utils.findRequiredViewAsType(source, R.id.price_start_date, "field 'price_start_date'", TextView.class);
    target.price_end_date = Utils.findRequiredViewAsType(source, R.id.price_end_date, "field 'price_end_date'", TextView.class);
    target.price_retail_price = Utils.findRequiredViewAsType(source, R.id.price_retail_price, "field 'price_retail_price'", TextView.class);
    target.price_new_price_et = Utils.findRequiredViewAsType(source, R.id.price_new_price_et, "field 'price_new_price_et'", EditText.class);
    target.price_weekend_et = Utils.findRequiredViewAsType(source, R.id.price_weekend_et, "field 'price_weekend_et'", EditText.class);
    target.price_weekend_ll = Utils.findRequiredViewAsType(source, R.id.price_weekend_ll, "field 'price_weekend_ll'", LinearLayout.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.common_btn = Utils.findRequiredViewAsType(source, R.id.common_btn, "field 'common_btn'", CommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.price_name = null;
    target.price_start_date = null;
    target.price_end_date = null;
    target.price_retail_price = null;
    target.price_new_price_et = null;
    target.price_weekend_et = null;
    target.price_weekend_ll = null;
    target.mSwitchButton = null;
    target.common_btn = null;

    // Dropping the reference releases the activity and marks the bindings as cleared.
    this.target = null;
  }
}
