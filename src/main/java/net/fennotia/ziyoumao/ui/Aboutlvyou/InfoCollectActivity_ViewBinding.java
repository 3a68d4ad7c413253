/*
 * Connects InfoCollectActivity to its layout: each bound field is looked up by id in the source
 * view and cast to its declared type. The main image, circle row and location views get click
 * listeners that forward to Onclick. Those three views are kept so unbind can detach their
 * listeners and clear every field, after which the binding cannot be used again.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class InfoCollectActivity_ViewBinding<T extends InfoCollectActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks this binding as used up.
   */
  protected T target;

  private View view2131689848;

  private View view2131689833;

  private View view2131689855;

  @UiThread
  public InfoCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so every view looked
    // up here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.main_img, "field 'main_img' and method 'Onclick'");
    target.main_img = Utils.castView(view, R.id.main_img, "field 'main_img'", ImageView.class);
    view2131689848 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a double tap
    // opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.collect_title_et = Utils.findRequiredViewAsType(source, R.id.collect_title_et, "field 'collect_title_et'", EditText.class);
    target.info_collect_phone_et = Utils.findRequiredViewAsType(source, R.id.info_collect_phone_et, "field 'info_collect_phone_et'", EditText.class);
    target.collect_address = Utils.findRequiredViewAsType(source, R.id.collect_address, "field 'collect_address'", TextView.class);
    target.image_viewgroup = Utils.findRequiredViewAsType(source, R.id.image_viewgroup, "field 'image_viewgroup'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", LinearLayout.class);
    target.publish_community = Utils.findRequiredViewAsType(source, R.id.publish_community, "field 'publish_community'", TextView.class);
    target.classRecycler = Utils.findRequiredViewAsType(source, R.id.classRecycler, "field 'classRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish_community_ll, "method 'Onclick'");
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'Onclick'");
    view2131689855 = view;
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
    // A second unbind throws instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_img = null;
    target.collect_title_et = null;
    target.info_collect_phone_et = null;
    target.collect_address = null;
    target.image_viewgroup = null;
    target.mRecyclerView = null;
    target.add_btn = null;
    target.publish_community = null;
    target.classRecycler = null;

    // Listeners are removed before the stored references are dropped, so these views no longer
    // call back into the activity.
    view2131689848.setOnClickListener(null);
    view2131689848 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;

    this.target = null;
  }
}
