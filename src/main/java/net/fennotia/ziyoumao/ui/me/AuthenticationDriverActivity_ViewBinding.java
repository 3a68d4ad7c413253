/*
 * Wires AuthenticationDriverActivity's annotated fields and click handler to the views under a
 * given root. The constructor looks up each required id, casts it into the matching field, and
 * gives six rows debounced listeners that all forward to target.Onclick. The six row views are
 * kept so unbind can detach their listeners. Unbind nulls every field it set and then the target
 * itself, so a second call throws IllegalStateException.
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

public class AuthenticationDriverActivity_ViewBinding<T extends AuthenticationDriverActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these six views is held only so unbind can remove its listener. Four of the rows have
   * no field on the activity at all.
   */
  private View infoNameLlView;

  private View infoYearsLlView;

  private View infoIdcardLlView;

  private View authenticationLl03View;

  private View guideCardQualificationLlView;

  private View guideCodeLlView;

  @UiThread
  public AuthenticationDriverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or has the wrong view type.
    target.commonButton = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'commonButton'", CommonButton.class);
    view = Utils.findRequiredView(source, R.id.info_name_ll, "field 'info_name_ll' and method 'Onclick'");
    target.info_name_ll = Utils.castView(view, R.id.info_name_ll, "field 'info_name_ll'", LinearLayout.class);
    infoNameLlView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap opens one
    // dialog or screen rather than two.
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
    view = Utils.findRequiredView(source, R.id.info_years_ll, "field 'info_years_ll' and method 'Onclick'");
    target.info_years_ll = Utils.castView(view, R.id.info_years_ll, "field 'info_years_ll'", LinearLayout.class);
    infoYearsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.authentication_content05 = Utils.findRequiredViewAsType(source, R.id.authentication_content05, "field 'authentication_content05'", TextView.class);
    target.guide_code = Utils.findRequiredViewAsType(source, R.id.guide_code, "field 'guide_code'", TextView.class);
    // These rows are looked up only to attach the click, which is why the description names only
    // the method.
    view = Utils.findRequiredView(source, R.id.info_idcard_ll, "method 'Onclick'");
    infoIdcardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authentication_ll03, "method 'Onclick'");
    authenticationLl03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_card_qualification_ll, "method 'Onclick'");
    guideCardQualificationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_code_ll, "method 'Onclick'");
    guideCodeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops unbind from running twice on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonButton = null;
    target.info_name_ll = null;
    target.authentication_content01 = null;
    target.authentication_content02 = null;
    target.authentication_content03 = null;
    target.authentication_content04 = null;
    target.info_years_ll = null;
    target.authentication_content05 = null;
    target.guide_code = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    infoNameLlView.setOnClickListener(null);
    infoNameLlView = null;
    infoYearsLlView.setOnClickListener(null);
    infoYearsLlView = null;
    infoIdcardLlView.setOnClickListener(null);
    infoIdcardLlView = null;
    authenticationLl03View.setOnClickListener(null);
    authenticationLl03View = null;
    guideCardQualificationLlView.setOnClickListener(null);
    guideCardQualificationLlView = null;
    guideCodeLlView.setOnClickListener(null);
    guideCodeLlView = null;

    this.target = null;
  }
}
