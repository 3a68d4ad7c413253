/*
 * Wires PlayActivity's views to its layout. Each annotated field is looked up by id and checked
 * against its type, and the play, previous and next views get debounced click listeners that all
 * call the activity's OnClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and can succeed only once.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PlayActivity_ViewBinding<T extends PlayActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Views given click listeners, kept so unbind can detach them.
   */
  private View view2131690018;

  private View view2131690017;

  private View view2131690019;

  @UiThread
  public PlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.play_publisher = Utils.findRequiredViewAsType(source, R.id.play_publisher, "field 'play_publisher'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    // play_iv is both a bound field and a click source, so it is found once as a plain View, cast
    // to TextView for the field, and stored for unbind.
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'play_iv' and method 'OnClick'");
    target.play_iv = Utils.castView(view, R.id.play_iv, "field 'play_iv'", TextView.class);
    view2131690018 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.root_ll = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'root_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.last_iv, "method 'OnClick'");
    view2131690017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_iv, "method 'OnClick'");
    view2131690019 = view;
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
    // A second call fails fast, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.play_publisher = null;
    target.mSeekBar = null;
    target.total_time = null;
    target.current_time = null;
    target.play_iv = null;
    target.head_iv = null;
    target.root_ll = null;

    view2131690018.setOnClickListener(null);
    view2131690018 = null;
    view2131690017.setOnClickListener(null);
    view2131690017 = null;
    view2131690019.setOnClickListener(null);
    view2131690019 = null;

    this.target = null;
  }
}
