/*
 * Connects a TeamRoomActivity's layout to its fields and its click handler. The constructor looks
 * up each required view in the source tree and stores five single views and two nine-element lists
 * on the target. It also gives ten option rows debouncing listeners that all forward to
 * target.click. unbind reverses this: it nulls the target's fields, detaches every listener, drops
 * the held row views and finally clears target, so a second call throws. The constructor has to
 * run on the UI thread before the activity reads its bound fields, and unbind can run only once
 * after it.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.SwitchButton;

public class TeamRoomActivity_ViewBinding<T extends TeamRoomActivity> implements Unbinder {
  /**
   * Activity being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Clickable rows are kept only so unbind can detach their listeners, one field per row; views
   * that are only assigned to the target get no field here.
   */
  private View view2131690175;

  private View view2131689799;

  private View view2131689802;

  private View view2131689805;

  private View view2131689808;

  private View view2131689811;

  private View view2131689814;

  private View view2131689817;

  private View view2131689823;

  private View view2131689820;

  @UiThread
  public TeamRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the layout or the view is not of the
    // given class; the quoted field name is used in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mSwitchButton'", SwitchButton.class);
    target.priceSBtn = Utils.findRequiredViewAsType(source, R.id.priceSBtn, "field 'priceSBtn'", SwitchButton.class);
    target.team_min_count = Utils.findRequiredViewAsType(source, R.id.team_min_count, "field 'team_min_count'", TextView.class);
    target.common_green_btn = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'common_green_btn'", Button.class);
    // All ten rows share one handler, target.click, which receives the clicked view and has to
    // tell the rows apart by its id; the debouncing listener filters repeated rapid clicks before
    // they reach it.
    view2131690175 = Utils.findRequiredView(source, R.id.team_min_count_ll, "method 'click'");
    view2131690175.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689799 = Utils.findRequiredView(source, R.id.bathroom_yes_ll, "method 'click'");
    view2131689799.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689802 = Utils.findRequiredView(source, R.id.bathroom_no_ll, "method 'click'");
    view2131689802.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689805 = Utils.findRequiredView(source, R.id.window_yes_ll, "method 'click'");
    view2131689805.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689808 = Utils.findRequiredView(source, R.id.window_no_ll, "method 'click'");
    view2131689808.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689811 = Utils.findRequiredView(source, R.id.window_part_ll, "method 'click'");
    view2131689811.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689814 = Utils.findRequiredView(source, R.id.breakfast_yes_ll, "method 'click'");
    view2131689814.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689817 = Utils.findRequiredView(source, R.id.breakfast_no_ll, "method 'click'");
    view2131689817.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689823 = Utils.findRequiredView(source, R.id.refund_yes_ll, "method 'click'");
    view2131689823.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131689820 = Utils.findRequiredView(source, R.id.refund_no_ll, "method 'click'");
    view2131689820.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // List order follows the ids, so index 0 is image01 and index 8 is image09; both lists always
    // hold exactly nine views in the same order, which lets an index into imageViews match the
    // same index in textViews.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.image01, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image02, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image03, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image04, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image05, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image06, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image07, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image08, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image09, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text01, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text02, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text03, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text04, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text05, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text06, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text07, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text08, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text09, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwitchButton = null;
    target.priceSBtn = null;
    target.team_min_count = null;
    target.common_green_btn = null;
    target.imageViews = null;
    target.textViews = null;

    // Clearing each listener drops the anonymous class's reference to the activity, so a view that
    // outlives it does not keep it reachable.
    view2131690175.setOnClickListener(null);
    view2131690175 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;
    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;

    // Cleared last, so a later unbind hits the guard above instead of dereferencing nulled views.
    this.target = null;
  }
}
