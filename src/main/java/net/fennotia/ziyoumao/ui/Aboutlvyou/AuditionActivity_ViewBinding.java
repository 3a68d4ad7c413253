/*
 * Connects AuditionActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields and sends clicks on the play, back and record views to Onclick.
 * unbind undoes all of this, clearing the fields and click listeners so the views stop pointing
 * back at the activity.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class AuditionActivity_ViewBinding<T extends AuditionActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can later detach their listeners.
   */
  private View auditionPlayView;

  private View auditionBackView;

  private View recordAuditionView;

  @UiThread
  public AuditionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.audition_play_iv, "field 'audition_play_iv' and method 'Onclick'");
    target.audition_play_iv = Utils.castView(view, R.id.audition_play_iv, "field 'audition_play_iv'", ImageView.class);
    auditionPlayView = view;
    // A debouncing listener collapses rapid repeat taps, so a quick double tap normally reaches
    // Onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // These views only fill fields and get no listeners, so they are not kept here.
    target.wheel_left_iv = Utils.findRequiredViewAsType(source, R.id.wheel_left_iv, "field 'wheel_left_iv'", ImageView.class);
    target.wheel_right_iv = Utils.findRequiredViewAsType(source, R.id.wheel_right_iv, "field 'wheel_right_iv'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.audition_back, "method 'Onclick'");
    auditionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_audition, "method 'Onclick'");
    recordAuditionView = view;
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
    T target = this.target;
    // A second call throws, because the first sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audition_play_iv = null;
    target.wheel_left_iv = null;
    target.wheel_right_iv = null;
    target.mSeekBar = null;
    target.current_time = null;
    target.total_time = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // the activity through the click handler.
    auditionPlayView.setOnClickListener(null);
    auditionPlayView = null;
    auditionBackView.setOnClickListener(null);
    auditionBackView = null;
    recordAuditionView.setOnClickListener(null);
    recordAuditionView = null;

    this.target = null;
  }
}
