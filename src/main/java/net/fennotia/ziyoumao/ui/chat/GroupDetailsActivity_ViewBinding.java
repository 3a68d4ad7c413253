/*
 * Binds the views of a GroupDetailsActivity layout onto the activity's fields and routes clicks
 * from nine of those views to the activity's single Onclick method. The constructor looks up each
 * view in source. It stores sixteen of them on target and keeps a private reference to every
 * clickable view. unbind reverses this: it nulls the target fields, detaches every listener and
 * then drops target. A second unbind call throws because target is already null.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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
import com.hyphenate.easeui.widget.EaseSwitchButton;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;

public class GroupDetailsActivity_ViewBinding<T extends GroupDetailsActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind; the null check at the start of unbind uses it to reject a
   * repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener attached below; the other listener-holding views
   * are declared at the end of the class.
   */
  private View moreLlView;

  /**
   * Each required lookup throws with the quoted description if the id is missing from source, and
   * the typed lookups and castView throw if the view is not of the given class. The inflated
   * layout must therefore contain every id used here with a matching view type.
   */
  @UiThread
  public GroupDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_ll, "field 'more_ll' and method 'Onclick'");
    target.more_ll = Utils.castView(view, R.id.more_ll, "field 'more_ll'", LinearLayout.class);
    moreLlView = view;
    // All nine clickable views forward to the same target.Onclick, so that method has to tell them
    // apart by view id. The debouncing wrapper ignores further clicks until the main thread has
    // handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.exitBtn = Utils.findRequiredViewAsType(source, R.id.btn_exit_grp, "field 'exitBtn'", CommonButton.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_exitdel_grp, "field 'deleteBtn'", CommonButton.class);
    target.viewgroup_ll = Utils.findRequiredViewAsType(source, R.id.viewgroup_ll, "field 'viewgroup_ll'", ViewGroup.class);
    target.group_card = Utils.findRequiredViewAsType(source, R.id.group_card, "field 'group_card'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'app_bar'", AppBarLayout.class);
    target.group_bg_iv = Utils.findRequiredViewAsType(source, R.id.group_bg_iv, "field 'group_bg_iv'", ImageView.class);
    target.group_intro = Utils.findRequiredViewAsType(source, R.id.group_intro, "field 'group_intro'", TextView.class);
    target.group_notice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'group_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_notice_ll, "field 'group_notice_ll' and method 'Onclick'");
    target.group_notice_ll = Utils.castView(view, R.id.group_notice_ll, "field 'group_notice_ll'", LinearLayout.class);
    groupNoticeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The field include_arrow_ll is filled from the view with id arrow_iv, so that view must be a
    // LinearLayout or the cast throws.
    target.include_arrow_ll = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'include_arrow_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_switch_publish, "field 'rl_switch_publish' and method 'Onclick'");
    target.rl_switch_publish = Utils.castView(view, R.id.rl_switch_publish, "field 'rl_switch_publish'", RelativeLayout.class);
    rlSwitchPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.switch_publish_btn = Utils.findRequiredViewAsType(source, R.id.switch_publish_btn, "field 'switch_publish_btn'", EaseSwitchButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.group_membear_count = Utils.findRequiredViewAsType(source, R.id.group_membear_count, "field 'group_membear_count'", TextView.class);
    // From here on, views get only a click handler and no field on target; the View reference
    // exists solely so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.group_file_rl, "method 'Onclick'");
    groupFileRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_menu_ll01, "method 'Onclick'");
    groupMenuLl01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_card_rl, "method 'Onclick'");
    groupCardRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_member_ll, "method 'Onclick'");
    groupMemberLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_chat_content_rl, "method 'Onclick'");
    searchChatContentRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_qrcode_rl, "method 'Onclick'");
    groupQrcodeRlView = view;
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
    // Copies the field to a local first; the null check turns a second unbind into an
    // IllegalStateException instead of a NullPointerException further down.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all sixteen fields the constructor wrote, so the activity stops referencing the
    // detached view hierarchy.
    target.more_ll = null;
    target.exitBtn = null;
    target.deleteBtn = null;
    target.viewgroup_ll = null;
    target.group_card = null;
    target.app_bar = null;
    target.group_bg_iv = null;
    target.group_intro = null;
    target.group_notice = null;
    target.group_notice_ll = null;
    target.include_arrow_ll = null;
    target.rl_switch_publish = null;
    target.switch_publish_btn = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.group_membear_count = null;

    // Each anonymous listener captures target, so removing them cuts the reference from the views
    // back to the activity before the stored views are dropped.
    moreLlView.setOnClickListener(null);
    moreLlView = null;
    groupNoticeLlView.setOnClickListener(null);
    groupNoticeLlView = null;
    rlSwitchPublishView.setOnClickListener(null);
    rlSwitchPublishView = null;
    groupFileRlView.setOnClickListener(null);
    groupFileRlView = null;
    groupMenuLl01View.setOnClickListener(null);
    groupMenuLl01View = null;
    groupCardRlView.setOnClickListener(null);
    groupCardRlView = null;
    groupMemberLlView.setOnClickListener(null);
    groupMemberLlView = null;
    searchChatContentRlView.setOnClickListener(null);
    searchChatContentRlView = null;
    groupQrcodeRlView.setOnClickListener(null);
    groupQrcodeRlView = null;

    this.target = null;
  }

  /**
   * These eight fields, like moreLlView, are only written by the constructor and read by unbind to
   * detach their listeners.
   */
  private View groupNoticeLlView;

  private View rlSwitchPublishView;

  private View groupFileRlView;

  private View groupMenuLl01View;

  private View groupCardRlView;

  private View groupMemberLlView;

  private View searchChatContentRlView;

  private View groupQrcodeRlView;
}
