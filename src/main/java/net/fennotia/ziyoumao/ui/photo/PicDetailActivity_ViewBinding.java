/*
 * Wires a PicDetailActivity to its layout. The constructor looks up six required views into the
 * activity's fields. It also attaches debounced click listeners to three row views, and all three
 * forward to the activity's OnClick. unbind reverses this by nulling those fields, detaching the
 * listeners and dropping the target, so it can run only once per binding.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PicDetailActivity_ViewBinding<T extends PicDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These click-target views are kept in fields only so that unbind can remove their listeners
   * later.
   */
  private View picInfoView;

  private View picLikeView;

  private View picCommentView;

  @UiThread
  public PicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view is
    // of another type, using the given field description, so a layout mismatch shows up at bind
    // time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pic_like_iv = Utils.findRequiredViewAsType(source, R.id.pic_like_iv, "field 'pic_like_iv'", ImageView.class);
    target.pic_like = Utils.findRequiredViewAsType(source, R.id.pic_like, "field 'pic_like'", TextView.class);
    target.pic_like_count = Utils.findRequiredViewAsType(source, R.id.pic_like_count, "field 'pic_like_count'", TextView.class);
    target.pic_comment_count = Utils.findRequiredViewAsType(source, R.id.pic_comment_count, "field 'pic_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pic_info_ll, "method 'OnClick'");
    picInfoView = view;
    // All three listeners call the same OnClick, so the activity has to tell the rows apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_like_ll, "method 'OnClick'");
    picLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_comment_ll, "method 'OnClick'");
    picCommentView = view;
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
    // target is nulled at the end of unbind, so a second call arrives here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.pic_like_iv = null;
    target.pic_like = null;
    target.pic_like_count = null;
    target.pic_comment_count = null;

    picInfoView.setOnClickListener(null);
    picInfoView = null;
    picLikeView.setOnClickListener(null);
    picLikeView = null;
    picCommentView.setOnClickListener(null);
    picCommentView = null;

    this.target = null;
  }
}
