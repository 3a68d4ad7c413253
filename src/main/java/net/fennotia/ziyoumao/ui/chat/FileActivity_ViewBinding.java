/*
 * ButterKnife binding for FileActivity. The constructor assigns the six view fields, failing if a
 * required view is missing, and wires the open and cancel buttons to the activity's OnClick. The
 * two button views are kept so unbind can detach their listeners after clearing the fields. A
 * second unbind throws.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class FileActivity_ViewBinding<T extends FileActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners set on these views.
   */
  private View openBtnView;
  private View cancelIbtView;

  @UiThread
  public FileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.file_iv = Utils.findRequiredViewAsType(source, R.id.file_iv, "field 'file_iv'", ImageView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'open_btn' and method 'OnClick'");
    target.open_btn = Utils.castView(view, R.id.open_btn, "field 'open_btn'", Button.class);
    openBtnView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to OnClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The cancel button gets the same debounced handler, and OnClick tells the two apart by id.
    view = Utils.findRequiredView(source, R.id.cancel_ibt, "field 'cancel_ibt' and method 'OnClick'");
    target.cancel_ibt = Utils.castView(view, R.id.cancel_ibt, "field 'cancel_ibt'", ImageButton.class);
    cancelIbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.file_iv = null;
    target.file_name = null;
    target.open_btn = null;
    target.cancel_ibt = null;
    target.mProgressBar = null;
    target.progress_ll = null;

    // Clearing the listeners stops them from holding the activity after unbind.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    cancelIbtView.setOnClickListener(null);
    cancelIbtView = null;

    this.target = null;
  }
}
