/*
 * Connects TravelPhotoActivity's annotated fields and its OnClick method to views found inside the
 * given source view, and undoes that in unbind. The constructor looks up each required view by id,
 * casts it to the field's type, and gives photo_head_iv, photo_follow_ll and chat_ll a debouncing
 * listener that forwards to target.OnClick. It keeps those three views so unbind can detach their
 * listeners; unbind then clears target, so a second call throws.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import net.fennotia.ziyoumao.R;

public class TravelPhotoActivity_ViewBinding<T extends TravelPhotoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which makes a repeated unbind
   * fail.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View photoHeadIvView;

  private View photoFollowLlView;

  private View chatLlView;

  @UiThread
  public TravelPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from source or the view has another type; the description
    // string names the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.photo_intro = Utils.findRequiredViewAsType(source, R.id.photo_intro, "field 'photo_intro'", TextView.class);
    // photo_head_iv is both a bound field and a click source, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.photo_head_iv, "field 'photo_head_iv' and method 'OnClick'");
    target.photo_head_iv = Utils.castView(view, R.id.photo_head_iv, "field 'photo_head_iv'", ImageView.class);
      photoHeadIvView = view;
    // Clicks go through a debouncing listener, so quick repeated taps do not each start OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.photo_nick = Utils.findRequiredViewAsType(source, R.id.photo_nick, "field 'photo_nick'", TextView.class);
    target.photo_bg_iv = Utils.findRequiredViewAsType(source, R.id.photo_bg_iv, "field 'photo_bg_iv'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.follow_iv = Utils.findRequiredViewAsType(source, R.id.follow_iv, "field 'follow_iv'", ImageView.class);
    target.chat_follow_ll = Utils.findRequiredViewAsType(source, R.id.chat_follow_ll, "field 'chat_follow_ll'", LinearLayout.class);
    target.photo_follow = Utils.findRequiredViewAsType(source, R.id.photo_follow, "field 'photo_follow'", TextView.class);
    // photo_follow_ll and chat_ll have no fields in the activity; they are found only to attach
    // click handlers.
    view = Utils.findRequiredView(source, R.id.photo_follow_ll, "method 'OnClick'");
      photoFollowLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_ll, "method 'OnClick'");
      chatLlView = view;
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
    T target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.mRecyclerView = null;
    target.photo_intro = null;
    target.photo_head_iv = null;
    target.photo_nick = null;
    target.photo_bg_iv = null;
    target.mScrollView = null;
    target.mToolbarView = null;
    target.appbar = null;
    target.follow_iv = null;
    target.chat_follow_ll = null;
    target.photo_follow = null;

      // Each listener is detached before the view reference is dropped, so the view no longer
      // calls back into the activity.
      photoHeadIvView.setOnClickListener(null);
    photoHeadIvView = null;

      photoFollowLlView.setOnClickListener(null);
    photoFollowLlView = null;

      chatLlView.setOnClickListener(null);
    chatLlView = null;

    this.target = null;
  }
}
