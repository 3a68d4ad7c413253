/*
 * Connects AuthenticationShopActivity's annotated fields to views found by id in the source view.
 * It also gives five rows click listeners that forward to the activity's Onclick. The constructor
 * sets everything up at bind time, and unbind undoes it in reverse: it nulls the fields, detaches
 * the listeners and drops the target.
 */
package net.fennotia.ziyoumao.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;

/**
 * The binding is tied to one activity instance, held in target until unbind.
 */
public class AuthenticationShopActivity_ViewBinding<T extends AuthenticationShopActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these keeps a clicked row so that unbind can remove its listener; the numbers in the
   * names follow the row ids.
   */
  private View view2131689638;

  private View view2131689626;

  private View view2131689641;

  private View view2131689643;

  private View view2131689647;

  @UiThread
  public AuthenticationShopActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commonButton = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'commonButton'", CommonButton.class);
    // info_name_ll is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.info_name_ll, "field 'info_name_ll' and method 'Onclick'");
    target.info_name_ll = Utils.castView(view, R.id.info_name_ll, "field 'info_name_ll'", LinearLayout.class);
    view2131689638 = view;
    // The debouncing listener drops a second click that comes before it re-enables itself, so a
    // double tap runs Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.authentication_content01 = Utils.findRequiredViewAsType(source, R.id.authentication_content01, "field 'authentication_content01'", TextView.class);
    target.authentication_content02 = Utils.findRequiredViewAsType(source, R.id.authentication_content02, "field 'authentication_content02'", TextView.class);
    target.authentication_content03 = Utils.findRequiredViewAsType(source, R.id.authentication_content03, "field 'authentication_content03'", TextView.class);
    target.authentication_content04 = Utils.findRequiredViewAsType(source, R.id.authentication_content04, "field 'authentication_content04'", TextView.class);
    target.guide_code = Utils.findRequiredViewAsType(source, R.id.guide_code, "field 'guide_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_idcard_ll, "method 'Onclick'");
    view2131689626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authentication_ll03, "method 'Onclick'");
    view2131689641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_card_qualification_ll, "method 'Onclick'");
    view2131689643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_code_ll, "method 'Onclick'");
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonButton = null;
    target.info_name_ll = null;
    target.authentication_content01 = null;
    target.authentication_content02 = null;
    target.authentication_content03 = null;
    target.authentication_content04 = null;
    target.guide_code = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131689638.setOnClickListener(null);
    view2131689638 = null;
    view2131689626.setOnClickListener(null);
    view2131689626 = null;
    view2131689641.setOnClickListener(null);
    view2131689641 = null;
    view2131689643.setOnClickListener(null);
    view2131689643 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;

    this.target = null;
  }
}
