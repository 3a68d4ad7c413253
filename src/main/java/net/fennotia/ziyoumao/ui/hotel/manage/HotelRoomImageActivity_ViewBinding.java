/*
 * Connects HotelRoomImageActivity's four view fields to views found by id in the source view, and
 * routes taps on hotel_bg to the activity's Onclick method. unbind reverses every assignment and
 * removes the click listener. It can succeed only once, because it clears target at the end.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HotelRoomImageActivity_ViewBinding<T extends HotelRoomImageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the hotel_bg view so that unbind can detach its click listener after the field is
   * nulled.
   */
  private View view2131689826;

  @UiThread
  public HotelRoomImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Throws if the id is absent; the text names the field and the method so the error message
    // points to the binding.
    View view = Utils.findRequiredView(source, R.id.hotel_bg, "field 'hotel_bg' and method 'Onclick'");
    target.hotel_bg = Utils.castView(view, R.id.hotel_bg, "field 'hotel_bg'", ImageView.class);
    view2131689826 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so Onclick does
    // not fire several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.hotel_name = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotel_name'", TextView.class);
    target.hotel_count = Utils.findRequiredViewAsType(source, R.id.hotel_count, "field 'hotel_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.hotel_bg = null;
    target.hotel_name = null;
    target.hotel_count = null;

    view2131689826.setOnClickListener(null);
    view2131689826 = null;

    this.target = null;
  }
}
