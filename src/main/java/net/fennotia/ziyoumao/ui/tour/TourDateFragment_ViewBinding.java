/*
 * Binds and clears the two views of TourDateFragment. The constructor looks up tvMonthTitle and
 * ssMv by id in the source view. unbind nulls both fields and then the target, so it works once
 * and throws on a second call.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tubb.calendarselector.service.ServiceMonthView;

import net.fennotia.ziyoumao.R;

public class TourDateFragment_ViewBinding<T extends TourDateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TourDateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is of another type.
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tvMonthTitle, "field 'tvMonthTitle'", TextView.class);
    target.ssMv = Utils.findRequiredViewAsType(source, R.id.ssMv, "field 'ssMv'", ServiceMonthView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMonthTitle = null;
    target.ssMv = null;

    this.target = null;
  }
}
