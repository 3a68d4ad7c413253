/*
 * Wires the booking form's views into a MakeRestOrderActivity. The constructor finds two labels
 * and six text fields by id and stores them in the target. It then gives the time row, the confirm
 * button and the agency row each a debouncing click listener that calls the target's OnClick,
 * which switches on the view id. unbind() clears all of this and may run only once, since a second
 * call finds target null and throws.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class MakeRestOrderActivity_ViewBinding<T extends MakeRestOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() sets it to null.
   */
  protected T target;

  /**
   * These clickable views are kept only so unbind() can detach their listeners.
   */
  private View view2131689886;

  private View view2131689906;

  private View view2131689890;

  @UiThread
  public MakeRestOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with a message naming the field, rather than
    // showing up later as a null field.
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.travel_agency = Utils.findRequiredViewAsType(source, R.id.travel_agency, "field 'travel_agency'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.area_et = Utils.findRequiredViewAsType(source, R.id.area_et, "field 'area_et'", EditText.class);
    target.count_et = Utils.findRequiredViewAsType(source, R.id.count_et, "field 'count_et'", EditText.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.flavor_et = Utils.findRequiredViewAsType(source, R.id.flavor_et, "field 'flavor_et'", EditText.class);
    target.guide_et = Utils.findRequiredViewAsType(source, R.id.guide_et, "field 'guide_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_time_rl, "method 'OnClick'");
    view2131689886 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'OnClick'");
    view2131689906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_travel_agency, "method 'OnClick'");
    view2131689890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_time = null;
    target.travel_agency = null;
    target.phone_et = null;
    target.area_et = null;
    target.count_et = null;
    target.price_et = null;
    target.flavor_et = null;
    target.guide_et = null;

    // Detaching the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    view2131689886.setOnClickListener(null);
    view2131689886 = null;
    view2131689906.setOnClickListener(null);
    view2131689906 = null;
    view2131689890.setOnClickListener(null);
    view2131689890 = null;

    this.target = null;
  }
}
