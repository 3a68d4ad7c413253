/*
 * Binds the price-editing layout's ten views into the fields of TourModifyPriceActivity. There are
 * no click bindings; the activity attaches its listeners in code. Every view is required, so a
 * layout lacking one of these ids fails at bind time with a message naming the field.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.SwitchButton;

public class TourModifyPriceActivity_ViewBinding<T extends TourModifyPriceActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup also checks the view's class, so an id bound to a different widget type fails
   * here; for example, adult_price_et must be an EditText.
   */
  @UiThread
  public TourModifyPriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.good_num = Utils.findRequiredViewAsType(source, R.id.good_num, "field 'good_num'", TextView.class);
    target.price_date = Utils.findRequiredViewAsType(source, R.id.price_date, "field 'price_date'", TextView.class);
    target.retail_price_et = Utils.findRequiredViewAsType(source, R.id.retail_price_et, "field 'retail_price_et'", TextView.class);
    target.adult_price_et = Utils.findRequiredViewAsType(source, R.id.adult_price_et, "field 'adult_price_et'", EditText.class);
    target.child_price_et = Utils.findRequiredViewAsType(source, R.id.child_price_et, "field 'child_price_et'", EditText.class);
    target.price_weekend_ll = Utils.findRequiredViewAsType(source, R.id.price_weekend_ll, "field 'price_weekend_ll'", LinearLayout.class);
    target.price_weekend_et = Utils.findRequiredViewAsType(source, R.id.price_weekend_et, "field 'price_weekend_et'", TextView.class);
    target.weekend_adult_price_et = Utils.findRequiredViewAsType(source, R.id.weekend_adult_price_et, "field 'weekend_adult_price_et'", EditText.class);
    target.weekend_child_price_et = Utils.findRequiredViewAsType(source, R.id.weekend_child_price_et, "field 'weekend_child_price_et'", EditText.class);
  }

  /**
   * Nulls every bound field so the activity drops its references to the views. Calling it a second
   * time throws IllegalStateException, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchButton = null;
    target.good_num = null;
    target.price_date = null;
    target.retail_price_et = null;
    target.adult_price_et = null;
    target.child_price_et = null;
    target.price_weekend_ll = null;
    target.price_weekend_et = null;
    target.weekend_adult_price_et = null;
    target.weekend_child_price_et = null;

    this.target = null;
  }
}
