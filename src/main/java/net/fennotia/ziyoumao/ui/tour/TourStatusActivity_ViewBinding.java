/*
 * Sets TourStatusActivity's three bound view fields from the given layout and clears them on
 * unbind. The constructor has to run before the activity uses those fields.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TourStatusActivity_ViewBinding<T extends TourStatusActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TourStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.titleRecycler, "field 'titleRecycler'", RecyclerView.class);
    target.manage_ll = Utils.findRequiredViewAsType(source, R.id.manage_ll, "field 'manage_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.titleRecycler = null;
    target.manage_ll = null;

    this.target = null;
  }
}
