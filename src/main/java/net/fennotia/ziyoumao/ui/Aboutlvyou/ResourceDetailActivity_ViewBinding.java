/*
 * Binds the activity's five annotated view fields to their layout views and clears them again on
 * unbind.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import net.fennotia.ziyoumao.R;

public class ResourceDetailActivity_ViewBinding<T extends ResourceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResourceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is absent or of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.resource_phone = Utils.findRequiredViewAsType(source, R.id.resource_phone, "field 'resource_phone'", TextView.class);
    target.main_img_iv = Utils.findRequiredViewAsType(source, R.id.main_img_iv, "field 'main_img_iv'", ImageView.class);
    target.resource_address = Utils.findRequiredViewAsType(source, R.id.resource_address, "field 'resource_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields drops the activity's references to the views.
    target.mRecyclerView = null;
    target.mMapView = null;
    target.resource_phone = null;
    target.main_img_iv = null;
    target.resource_address = null;

    this.target = null;
  }
}
