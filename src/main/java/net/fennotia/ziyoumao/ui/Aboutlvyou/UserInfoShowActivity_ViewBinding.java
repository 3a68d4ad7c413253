/*
 * Connects the views of a user profile layout to the fields of a UserInfoShowActivity and wires
 * five of them to its Onclick method. The constructor looks up each view by resource id inside the
 * given root view, checks its type and stores it on the target. It also keeps the clickable views
 * in private fields. unbind reverses this: it clears every target field, detaches each listener
 * and drops the target, so a second unbind call fails instead of running again. Binding must
 * happen on the UI thread after the layout exists, and unbind must run at most once after it.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import net.fennotia.ziyoumao.R;

public class UserInfoShowActivity_ViewBinding<T extends UserInfoShowActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released, which is what unbind checks first.
   */
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener; the target also holds this same view as
   * show_cat_shop_ll.
   */
  private View showCatShopLlView;

  /**
   * These clickable views are held only so unbind can detach their listeners; the target has no
   * field for any of them.
   */
  private View dynamicsLlView;

  private View showFansLlView;

  private View showReportLlView;

  private View showChatLlView;

  /**
   * Every lookup is required. If an id is missing from source or the view has another type, the
   * lookup throws and names the field or method from its description string, so the layout and the
   * activity's fields must change together. The target parameter is final so the anonymous
   * listeners below can capture it.
   */
  @UiThread
  public UserInfoShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.labelRecycler = Utils.findRequiredViewAsType(source, R.id.labelRecycler, "field 'labelRecycler'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.communityRecycler = Utils.findRequiredViewAsType(source, R.id.communityRecycler, "field 'communityRecycler'", RecyclerView.class);
    target.trailRecyclerView = Utils.findRequiredViewAsType(source, R.id.trailRecyclerView, "field 'trailRecyclerView'", RecyclerView.class);
    // The field names differ from the ids here: mScrollView is filled from the view with id scroll
    // and mToolbarView from toolbar, so renaming either id means updating these lookups.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.cat_num = Utils.findRequiredViewAsType(source, R.id.cat_num, "field 'cat_num'", TextView.class);
    target.register_date = Utils.findRequiredViewAsType(source, R.id.register_date, "field 'register_date'", TextView.class);
    target.show_address = Utils.findRequiredViewAsType(source, R.id.show_address, "field 'show_address'", TextView.class);
    target.show_emotion = Utils.findRequiredViewAsType(source, R.id.show_emotion, "field 'show_emotion'", TextView.class);
    target.show_introduce = Utils.findRequiredViewAsType(source, R.id.show_introduce, "field 'show_introduce'", TextView.class);
    target.viewgroup_travelnote = Utils.findRequiredViewAsType(source, R.id.viewgroup_travelnote, "field 'viewgroup_travelnote'", ViewGroup.class);
    target.follow_num = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'follow_num'", TextView.class);
    target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
    target.login_time = Utils.findRequiredViewAsType(source, R.id.login_time, "field 'login_time'", TextView.class);
    target.show_distance = Utils.findRequiredViewAsType(source, R.id.show_distance, "field 'show_distance'", TextView.class);
    target.include_sex_ll = Utils.findRequiredViewAsType(source, R.id.include_sex_ll, "field 'include_sex_ll'", LinearLayout.class);
    target.include_sex_iv = Utils.findRequiredViewAsType(source, R.id.include_sex_iv, "field 'include_sex_iv'", ImageView.class);
    target.include_sex = Utils.findRequiredViewAsType(source, R.id.include_sex, "field 'include_sex'", TextView.class);
    target.show_bg_iv = Utils.findRequiredViewAsType(source, R.id.show_bg_iv, "field 'show_bg_iv'", ImageView.class);
    // A single lookup serves both the field and the click listener; castView then checks that the
    // found view is a LinearLayout before it is stored on the target.
    View view = Utils.findRequiredView(source, R.id.show_cat_shop_ll, "field 'show_cat_shop_ll' and method 'Onclick'");
    target.show_cat_shop_ll = Utils.castView(view, R.id.show_cat_shop_ll, "field 'show_cat_shop_ll'", LinearLayout.class);
    showCatShopLlView = view;
    // The debouncing listener passes a click through and ignores repeat clicks that arrive before
    // it re-enables itself, so a quick double tap reaches Onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.show_trail_ll = Utils.findRequiredViewAsType(source, R.id.show_trail_ll, "field 'show_trail_ll'", LinearLayout.class);
    target.show_community_ll = Utils.findRequiredViewAsType(source, R.id.show_community_ll, "field 'show_community_ll'", LinearLayout.class);
    target.show_label_ll = Utils.findRequiredViewAsType(source, R.id.show_label_ll, "field 'show_label_ll'", LinearLayout.class);
    target.show_bg_rl = Utils.findRequiredViewAsType(source, R.id.show_bg_rl, "field 'show_bg_rl'", RelativeLayout.class);
    target.horizontal_line = Utils.findRequiredViewAsType(source, R.id.horizontal_line, "field 'horizontal_line'", LinearLayout.class);
    target.follow_sign_iv = Utils.findRequiredViewAsType(source, R.id.follow_sign_iv, "field 'follow_sign_iv'", ImageView.class);
    target.follow_sign_ll = Utils.findRequiredViewAsType(source, R.id.follow_sign_ll, "field 'follow_sign_ll'", LinearLayout.class);
    target.follow_sign = Utils.findRequiredViewAsType(source, R.id.follow_sign, "field 'follow_sign'", TextView.class);
    target.travel_arrow_ll = Utils.findRequiredViewAsType(source, R.id.travel_arrow_ll, "field 'travel_arrow_ll'", LinearLayout.class);
    target.show_cat_shop = Utils.findRequiredViewAsType(source, R.id.show_cat_shop, "field 'show_cat_shop'", TextView.class);
    // These four views are looked up only for their clicks. Each listener passes the clicked view
    // to the same Onclick, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.dynamics_ll, "method 'Onclick'");
    dynamicsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_fans_ll, "method 'Onclick'");
    showFansLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_report_ll, "method 'Onclick'");
    showReportLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_chat_ll, "method 'Onclick'");
    showChatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Marked CallSuper so a subclass that overrides it must still call this method, or the target
   * keeps its views and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call. this.target is cleared last, so any call after a completed
    // unbind throws here instead of failing on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the activity's references to the views it was bound to.
    target.labelRecycler = null;
    target.mRecyclerView = null;
    target.communityRecycler = null;
    target.trailRecyclerView = null;
    target.mScrollView = null;
    target.mToolbarView = null;
    target.appbar = null;
    target.cat_num = null;
    target.register_date = null;
    target.show_address = null;
    target.show_emotion = null;
    target.show_introduce = null;
    target.viewgroup_travelnote = null;
    target.follow_num = null;
    target.fans_num = null;
    target.login_time = null;
    target.show_distance = null;
    target.include_sex_ll = null;
    target.include_sex_iv = null;
    target.include_sex = null;
    target.show_bg_iv = null;
    target.show_cat_shop_ll = null;
    target.show_trail_ll = null;
    target.show_community_ll = null;
    target.show_label_ll = null;
    target.show_bg_rl = null;
    target.horizontal_line = null;
    target.follow_sign_iv = null;
    target.follow_sign_ll = null;
    target.follow_sign = null;
    target.travel_arrow_ll = null;
    target.show_cat_shop = null;

    // Each anonymous listener captures the target, so removing it stops the view from keeping the
    // activity reachable; the private view field is then cleared as well.
    showCatShopLlView.setOnClickListener(null);
    showCatShopLlView = null;
    dynamicsLlView.setOnClickListener(null);
    dynamicsLlView = null;
    showFansLlView.setOnClickListener(null);
    showFansLlView = null;
    showReportLlView.setOnClickListener(null);
    showReportLlView = null;
    showChatLlView.setOnClickListener(null);
    showChatLlView = null;

    // Done last so the guard above trips only after every other reference has been released.
    this.target = null;
  }
}
