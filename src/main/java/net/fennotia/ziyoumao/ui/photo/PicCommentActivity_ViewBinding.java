/*
 * Connects PicCommentActivity's view fields to views looked up by id in a source view, and routes
 * clicks on img_iv, note_comment_ll and note_like_ll to target.OnClick. Each lookup uses a
 * ButterKnife Utils finder that throws when the id is missing or the type is wrong, and its
 * message names the field or method involved. unbind undoes this work: it nulls the target's
 * fields, detaches the three listeners and clears target. A second unbind call throws
 * IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.FluidLayout;
import net.fennotia.ziyoumao.view.MyScrollview;

public class PicCommentActivity_ViewBinding<T extends PicCommentActivity> implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  protected T target;

  /**
   * The three click views are kept here so unbind can remove their listeners. note_comment_ll and
   * note_like_ll have no field on the target.
   */
  private View viewImgIv;

  private View viewNoteCommentLl;

  private View viewNoteLikeLl;

  @UiThread
  public PicCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollview.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.note_name_tv = Utils.findRequiredViewAsType(source, R.id.note_name_tv, "field 'note_name_tv'", TextView.class);
    target.note_time_tv = Utils.findRequiredViewAsType(source, R.id.note_time_tv, "field 'note_time_tv'", TextView.class);
    target.permission_iv = Utils.findRequiredViewAsType(source, R.id.permission_iv, "field 'permission_iv'", ImageView.class);
    target.note_permission_tv = Utils.findRequiredViewAsType(source, R.id.note_permission_tv, "field 'note_permission_tv'", TextView.class);
    // img_iv is both a field and a click source, so it is found once as a plain View, cast for the
    // field and then given the listener.
    View view = Utils.findRequiredView(source, R.id.img_iv, "field 'img_iv' and method 'OnClick'");
    target.img_iv = Utils.castView(view, R.id.img_iv, "field 'img_iv'", ImageView.class);
    viewImgIv = view;
    // The debouncing listener filters rapid repeat clicks before passing the clicked view to
    // OnClick, which can then branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.note_like_iv = Utils.findRequiredViewAsType(source, R.id.note_like_iv, "field 'note_like_iv'", ImageView.class);
    target.note_like_tv = Utils.findRequiredViewAsType(source, R.id.note_like_tv, "field 'note_like_tv'", TextView.class);
    target.note_comment_tv = Utils.findRequiredViewAsType(source, R.id.note_comment_tv, "field 'note_comment_tv'", TextView.class);
    target.like_rl = Utils.findRequiredViewAsType(source, R.id.like_rl, "field 'like_rl'", RelativeLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FluidLayout.class);
    view = Utils.findRequiredView(source, R.id.note_comment_ll, "method 'OnClick'");
    viewNoteCommentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_like_ll, "method 'OnClick'");
    viewNoteLikeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentView = null;
    target.mScrollView = null;
    target.head_iv = null;
    target.note_name_tv = null;
    target.note_time_tv = null;
    target.permission_iv = null;
    target.note_permission_tv = null;
    target.img_iv = null;
    target.note_like_iv = null;
    target.note_like_tv = null;
    target.note_comment_tv = null;
    target.like_rl = null;
    target.flowlayout = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the target.
    viewImgIv.setOnClickListener(null);
    viewImgIv = null;
    viewNoteCommentLl.setOnClickListener(null);
    viewNoteCommentLl = null;
    viewNoteLikeLl.setOnClickListener(null);
    viewNoteLikeLl = null;

    this.target = null;
  }
}
