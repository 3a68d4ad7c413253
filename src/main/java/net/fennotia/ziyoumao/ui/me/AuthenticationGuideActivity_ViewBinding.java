/*
 * Connects AuthenticationGuideActivity's annotated fields and its Onclick handler to the views
 * under a given root. The constructor looks up each view by id, casts it into the target's field,
 * and gives the six tappable rows a debouncing listener that forwards to Onclick; it keeps those
 * six row views so unbind can later detach them. unbind nulls the target's nine fields, removes
 * the listeners and drops the target, and a second call throws.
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
 * Generic over subclasses so the same binding serves any activity extending
 * AuthenticationGuideActivity.
 */
public class AuthenticationGuideActivity_ViewBinding<T extends AuthenticationGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Row views are held only so unbind can clear their listeners; four of the six rows have no
   * target field at all.
   */
  private View infoNameLlView;

  private View infoYearsLlView;

  private View infoIdcardLlView;

  private View infoGuideCardLlView;

  private View guideCardQualificationLlView;

  private View guideCodeLlView;

  @UiThread
  public AuthenticationGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has the wrong type, naming the
    // field in the message, so the layout and the fields must stay in sync.
    target.commonButton = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'commonButton'", CommonButton.class);
    view = Utils.findRequiredView(source, R.id.info_name_ll, "field 'info_name_ll' and method 'Onclick'");
    target.info_name_ll = Utils.castView(view, R.id.info_name_ll, "field 'info_name_ll'", LinearLayout.class);
    infoNameLlView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    target.info_name = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'info_name'", TextView.class);
    target.info_idcard = Utils.findRequiredViewAsType(source, R.id.info_idcard, "field 'info_idcard'", TextView.class);
    target.info_guide_card = Utils.findRequiredViewAsType(source, R.id.info_guide_card, "field 'info_guide_card'", TextView.class);
    target.guide_card_qualification = Utils.findRequiredViewAsType(source, R.id.guide_card_qualification, "field 'guide_card_qualification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_years_ll, "field 'info_years_ll' and method 'Onclick'");
    target.info_years_ll = Utils.castView(view, R.id.info_years_ll, "field 'info_years_ll'", LinearLayout.class);
    infoYearsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    target.info_years = Utils.findRequiredViewAsType(source, R.id.info_years, "field 'info_years'", TextView.class);
    target.guide_code = Utils.findRequiredViewAsType(source, R.id.guide_code, "field 'guide_code'", TextView.class);
    // Rows without a target field are looked up only for the click, and the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.info_idcard_ll, "method 'Onclick'");
    infoIdcardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_guide_card_ll, "method 'Onclick'");
    infoGuideCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_card_qualification_ll, "method 'Onclick'");
    guideCardQualificationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_code_ll, "method 'Onclick'");
    guideCodeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonButton = null;
    target.info_name_ll = null;
    target.info_name = null;
    target.info_idcard = null;
    target.info_guide_card = null;
    target.guide_card_qualification = null;
    target.info_years_ll = null;
    target.info_years = null;
    target.guide_code = null;

    // Listeners are removed so the rows no longer hold this binding and, through it, the activity.
    infoNameLlView.setOnClickListener(null);
    infoNameLlView = null;
    infoYearsLlView.setOnClickListener(null);
    infoYearsLlView = null;
    infoIdcardLlView.setOnClickListener(null);
    infoIdcardLlView = null;
    infoGuideCardLlView.setOnClickListener(null);
    infoGuideCardLlView = null;
    guideCardQualificationLlView.setOnClickListener(null);
    guideCardQualificationLlView = null;
    guideCodeLlView.setOnClickListener(null);
    guideCodeLlView = null;

    this.target = null;
  }
}
