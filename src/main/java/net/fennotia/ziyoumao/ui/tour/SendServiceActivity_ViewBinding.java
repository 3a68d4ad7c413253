/*
 * Binds SendServiceActivity's view fields and click handlers to the views under a given root, in
 * Butter Knife's generated binding form, and releases them again in unbind. The constructor looks
 * up each required view by id and stores the typed views in the target's fields. For six clickable
 * views it installs a DebouncingOnClickListener that forwards to target.onClick. Those six views
 * are also kept in private fields so that unbind can detach their listeners; unbind then nulls
 * every bound field and works only once.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class SendServiceActivity_ViewBinding<T extends SendServiceActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields holds a click-bound view only so unbind can remove its listener; four of
   * them have no matching field on the target.
   */
  private View viewAddExplain;

  private View viewEditExplain;

  private View viewAddRoute;

  private View viewEditRoute;

  private View viewEditPlay;

  private View viewAddPlay;

  @UiThread
  public SendServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Holder reused for each click-bound view between its lookup and the setup of its listener.
    View view;
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.startPoint = Utils.findRequiredViewAsType(source, R.id.startPoint, "field 'startPoint'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", TextView.class);
    target.explainRecycler = Utils.findRequiredViewAsType(source, R.id.explainRecycler, "field 'explainRecycler'", RecyclerView.class);
    // The description string is used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.add_explain_ll, "field 'add_explain_ll' and method 'onClick'");
    target.add_explain_ll = Utils.castView(view, R.id.add_explain_ll, "field 'add_explain_ll'", LinearLayout.class);
    viewAddExplain = view;
    // Every clickable view forwards to the same target.onClick, so the activity must tell the
    // clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_explain_iv, "field 'edit_explain_iv' and method 'onClick'");
    target.edit_explain_iv = Utils.castView(view, R.id.edit_explain_iv, "field 'edit_explain_iv'", ImageView.class);
    viewEditExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.routeRecycler = Utils.findRequiredViewAsType(source, R.id.routeRecycler, "field 'routeRecycler'", RecyclerView.class);
    target.playRecycler = Utils.findRequiredViewAsType(source, R.id.playRecycler, "field 'playRecycler'", RecyclerView.class);
    target.title_et = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'title_et'", EditText.class);
    target.subTitle_et = Utils.findRequiredViewAsType(source, R.id.subTitle_et, "field 'subTitle_et'", EditText.class);
    target.service_price_et = Utils.findRequiredViewAsType(source, R.id.service_price_et, "field 'service_price_et'", EditText.class);
    target.service_fee_et01 = Utils.findRequiredViewAsType(source, R.id.service_fee_et01, "field 'service_fee_et01'", EditText.class);
    target.service_fee_et02 = Utils.findRequiredViewAsType(source, R.id.service_fee_et02, "field 'service_fee_et02'", EditText.class);
    target.notice_et = Utils.findRequiredViewAsType(source, R.id.notice_et, "field 'notice_et'", EditText.class);
    target.cycle_et = Utils.findRequiredViewAsType(source, R.id.cycle_et, "field 'cycle_et'", EditText.class);
    target.labelRecycler = Utils.findRequiredViewAsType(source, R.id.labelRecycler, "field 'labelRecycler'", RecyclerView.class);
    // Only a click handler is bound here, with no target field, so the view is never cast to a
    // type.
    view = Utils.findRequiredView(source, R.id.add_route_ll, "method 'onClick'");
    viewAddRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_route_iv, "method 'onClick'");
    viewEditRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_play_iv, "method 'onClick'");
    viewEditPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_play_ll, "method 'onClick'");
    viewAddPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRecyclerView = null;
    target.startPoint = null;
    target.destination = null;
    target.explainRecycler = null;
    target.add_explain_ll = null;
    target.edit_explain_iv = null;
    target.routeRecycler = null;
    target.playRecycler = null;
    target.title_et = null;
    target.subTitle_et = null;
    target.service_price_et = null;
    target.service_fee_et01 = null;
    target.service_fee_et02 = null;
    target.notice_et = null;
    target.cycle_et = null;
    target.labelRecycler = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the activity reachable.
    viewAddExplain.setOnClickListener(null);
    viewAddExplain = null;
    viewEditExplain.setOnClickListener(null);
    viewEditExplain = null;
    viewAddRoute.setOnClickListener(null);
    viewAddRoute = null;
    viewEditRoute.setOnClickListener(null);
    viewEditRoute = null;
    viewEditPlay.setOnClickListener(null);
    viewEditPlay = null;
    viewAddPlay.setOnClickListener(null);
    viewAddPlay = null;

    this.target = null;
  }
}
