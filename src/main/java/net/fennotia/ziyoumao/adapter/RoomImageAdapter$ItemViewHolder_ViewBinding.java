/*
 * Finds the background and delete images of a RoomImageAdapter row by id, stores them in the
 * holder, and nulls them again on unbind. unbind may run only once, because a second call finds
 * target cleared and throws IllegalStateException.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RoomImageAdapter$ItemViewHolder_ViewBinding<T extends RoomImageAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RoomImageAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is not an ImageView.
    target.item_bg = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'item_bg'", ImageView.class);
    target.item_delete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'item_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_bg = null;
    target.item_delete = null;

    this.target = null;
  }
}
