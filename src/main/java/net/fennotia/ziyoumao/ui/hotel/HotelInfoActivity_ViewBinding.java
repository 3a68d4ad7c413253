/*
 * Attaches a HotelInfoActivity's view fields to views found under a source view, and detaches them
 * later. The constructor looks up each view by id, assigns it to the target, and sends taps on the
 * reserve view to the target's OnClick through a debouncing listener. unbind nulls those fields,
 * removes the listener and clears the target, so it can succeed only once.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HotelInfoActivity_ViewBinding<T extends HotelInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener without going back through the target's field.
   */
  private View teamReserveView;

  @UiThread
  public HotelInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.info_team_ll = Utils.findRequiredViewAsType(source, R.id.info_team_ll, "field 'info_team_ll'", LinearLayout.class);
    target.info_team_price = Utils.findRequiredViewAsType(source, R.id.info_team_price, "field 'info_team_price'", TextView.class);
    target.info_team_count = Utils.findRequiredViewAsType(source, R.id.info_team_count, "field 'info_team_count'", TextView.class);
    // The required lookup fails with the given description if the id is absent under source; the
    // view is then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.team_reserve, "field 'team_reserve' and method 'OnClick'");
    target.team_reserve = Utils.castView(view, R.id.team_reserve, "field 'team_reserve'", TextView.class);
    teamReserveView = view;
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.info_team_ll = null;
    target.info_team_price = null;
    target.info_team_count = null;
    target.team_reserve = null;

    // The listener holds the final target captured by the constructor, so removing it drops that
    // reference too.
    teamReserveView.setOnClickListener(null);
    teamReserveView = null;

    this.target = null;
  }
}
