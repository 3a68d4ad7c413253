/*
 * Connects RecordActivity's annotated fields to views found by id, and sends clicks on the record
 * area, commit and audition views to Onclick. Those three views are kept in fields so unbind can
 * remove their listeners. unbind nulls every binding and throws if called a second time.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View view2131690052;

  private View view2131690054;

  private View view2131689623;

  @UiThread
  public RecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.record_iv = Utils.findRequiredViewAsType(source, R.id.record_iv, "field 'record_iv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.record_ll, "field 'record_ll' and method 'Onclick'");
    target.record_ll = Utils.castView(view, R.id.record_ll, "field 'record_ll'", LinearLayout.class);
    view2131690052 = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one quick double tap does not
    // toggle recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_commit, "field 'record_commit' and method 'Onclick'");
    target.record_commit = Utils.castView(view, R.id.record_commit, "field 'record_commit'", TextView.class);
    view2131690054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_audition, "field 'record_audition' and method 'Onclick'");
    target.record_audition = Utils.castView(view, R.id.record_audition, "field 'record_audition'", TextView.class);
    view2131689623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.wheel_left_iv = Utils.findRequiredViewAsType(source, R.id.wheel_left_iv, "field 'wheel_left_iv'", ImageView.class);
    target.wheel_right_iv = Utils.findRequiredViewAsType(source, R.id.wheel_right_iv, "field 'wheel_right_iv'", ImageView.class);
    target.record_progress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'record_progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.record_iv = null;
    target.record_ll = null;
    target.record_commit = null;
    target.record_audition = null;
    target.wheel_left_iv = null;
    target.wheel_right_iv = null;
    target.record_progress = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131690052.setOnClickListener(null);
    view2131690052 = null;
    view2131690054.setOnClickListener(null);
    view2131690054 = null;
    view2131689623.setOnClickListener(null);
    view2131689623 = null;

    this.target = null;
  }
}
