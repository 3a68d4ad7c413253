/*
 * Wires the photo detail screen's views into a TestPicDetailActivity. The constructor looks up six
 * views by id and stores them in the target's fields. It then gives three containers a debouncing
 * click listener, and all three forward to the target's single OnClick(View). unbind() undoes both
 * steps and may run only once, because a second call finds target null and throws.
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

public class TestPicDetailActivity_ViewBinding<T extends TestPicDetailActivity> implements Unbinder {
  /**
   * Set from construction until unbind(), then null; unbind() uses the null to detect a repeated
   * call.
   */
  protected T target;

  /**
   * The three click containers are kept only so unbind() can remove their listeners.
   */
  private View view2131690003;

  private View view2131689999;

  private View view2131690002;

  @UiThread
  public TestPicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if source lacks the id or the view has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.pic_like_iv = Utils.findRequiredViewAsType(source, R.id.pic_like_iv, "field 'pic_like_iv'", ImageView.class);
    target.pic_like = Utils.findRequiredViewAsType(source, R.id.pic_like, "field 'pic_like'", TextView.class);
    target.pic_like_count = Utils.findRequiredViewAsType(source, R.id.pic_like_count, "field 'pic_like_count'", TextView.class);
    target.pic_comment_count = Utils.findRequiredViewAsType(source, R.id.pic_comment_count, "field 'pic_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pic_info_ll, "method 'OnClick'");
    view2131690003 = view;
    // DebouncingOnClickListener passes the click to doClick, which hands the clicked view to
    // OnClick so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_like_ll, "method 'OnClick'");
    view2131689999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_comment_ll, "method 'OnClick'");
    view2131690002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and then the listeners drops the references between the target and its
    // views once the bindings are released.
    target.toolbar = null;
    target.toolbar_title = null;
    target.pic_like_iv = null;
    target.pic_like = null;
    target.pic_like_count = null;
    target.pic_comment_count = null;

    view2131690003.setOnClickListener(null);
    view2131690003 = null;
    view2131689999.setOnClickListener(null);
    view2131689999 = null;
    view2131690002.setOnClickListener(null);
    view2131690002 = null;

    this.target = null;
  }
}
