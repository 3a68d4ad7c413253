/*
 * Binds the tour date-selection screen's views into fields of a TourSelectDateActivity and routes
 * taps on seven views to that activity's single OnClick method. The constructor finds each
 * required view under the given source view, casts it where a target field receives it, and keeps
 * the seven clickable views in private fields so unbind can detach their listeners. unbind clears
 * all thirteen injected fields and all seven listeners, then drops the target, so it works once
 * and a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourSelectDateActivity_ViewBinding<T extends TourSelectDateActivity> implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a later unbind call
   * detects that the bindings are gone.
   */
  protected T target;

  /**
   * Each of these private view fields is kept only so unbind can remove the click listener set in
   * the constructor.
   */
  private View viewAdultAddIv;

  private View viewAdultDecreaseIv;

  private View viewChildDecreaseIv;

  private View viewChildAddIv;

  /**
   * This field and the two below have no matching field on the target; the views are bound only
   * for their click listeners.
   */
  private View viewShowDetail;

  private View viewOrderNext;

  private View viewSelectInsuranceLl;

  @UiThread
  public TourSelectDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the description string becomes part of that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.select_date = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'select_date'", TextView.class);
    // One lookup serves both the target field and the click listener, so the description names
    // both; the local view is reused for each clickable view that follows.
    View view = Utils.findRequiredView(source, R.id.adult_add_iv, "field 'adult_add_iv' and method 'OnClick'");
    target.adult_add_iv = Utils.castView(view, R.id.adult_add_iv, "field 'adult_add_iv'", ImageView.class);
    viewAdultAddIv = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's re-enable has
    // run, so a fast double tap calls OnClick once. p0 is passed on so OnClick can tell which of
    // the seven views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adult_decrease_iv, "field 'adult_decrease_iv' and method 'OnClick'");
    target.adult_decrease_iv = Utils.castView(view, R.id.adult_decrease_iv, "field 'adult_decrease_iv'", ImageView.class);
    viewAdultDecreaseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.adult_count = Utils.findRequiredViewAsType(source, R.id.adult_count, "field 'adult_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.child_decrease_iv, "field 'child_decrease_iv' and method 'OnClick'");
    target.child_decrease_iv = Utils.castView(view, R.id.child_decrease_iv, "field 'child_decrease_iv'", ImageView.class);
    viewChildDecreaseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.child_count = Utils.findRequiredViewAsType(source, R.id.child_count, "field 'child_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.child_add_iv, "field 'child_add_iv' and method 'OnClick'");
    target.child_add_iv = Utils.castView(view, R.id.child_add_iv, "field 'child_add_iv'", ImageView.class);
    viewChildAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.bottom_ll = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottom_ll'", LinearLayout.class);
    target.adult_price = Utils.findRequiredViewAsType(source, R.id.adult_price, "field 'adult_price'", TextView.class);
    target.child_price = Utils.findRequiredViewAsType(source, R.id.child_price, "field 'child_price'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.select_insurance = Utils.findRequiredViewAsType(source, R.id.select_insurance, "field 'select_insurance'", TextView.class);
    // Looked up only to attach a listener, so there is no cast and no target field.
    view = Utils.findRequiredView(source, R.id.show_detail, "method 'OnClick'");
    viewShowDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_next, "method 'OnClick'");
    viewOrderNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_insurance_ll, "method 'OnClick'");
    viewSelectInsuranceLl = view;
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
    // Reading into a local first lets the null check and all the clearing below work on one
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.select_date = null;
    target.adult_add_iv = null;
    target.adult_decrease_iv = null;
    target.adult_count = null;
    target.child_decrease_iv = null;
    target.child_count = null;
    target.child_add_iv = null;
    target.bottom_ll = null;
    target.adult_price = null;
    target.child_price = null;
    target.total_price = null;
    target.select_insurance = null;

    // Removing the listeners releases the anonymous listener objects, which hold the target,
    // before the view references are dropped.
    viewAdultAddIv.setOnClickListener(null);
    viewAdultAddIv = null;
    viewAdultDecreaseIv.setOnClickListener(null);
    viewAdultDecreaseIv = null;
    viewChildDecreaseIv.setOnClickListener(null);
    viewChildDecreaseIv = null;
    viewChildAddIv.setOnClickListener(null);
    viewChildAddIv = null;
    viewShowDetail.setOnClickListener(null);
    viewShowDetail = null;
    viewOrderNext.setOnClickListener(null);
    viewOrderNext = null;
    viewSelectInsuranceLl.setOnClickListener(null);
    viewSelectInsuranceLl = null;

    // Cleared last, so a repeated unbind fails at the null check above instead of on a null view
    // field.
    this.target = null;
  }
}
