/*
 * Sets SearchPhotoActivity's two view fields from the given source view and clears them again on
 * unbind.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vtime.eui.view.EasySearchView;

import net.fennotia.ziyoumao.R;

public class SearchPhotoActivity_ViewBinding<T extends SearchPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing from the source view or has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", EasySearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSearchView = null;

    this.target = null;
  }
}
