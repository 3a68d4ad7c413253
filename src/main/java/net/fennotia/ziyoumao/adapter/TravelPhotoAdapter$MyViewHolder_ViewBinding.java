/*
 * Fills five view fields of a TravelPhotoAdapter.MyViewHolder from the row layout in the
 * constructor, and sets them back to null in unbind. The constructor fails through
 * Utils.findRequiredViewAsType when an id is absent or the view has the wrong type. A second
 * unbind throws IllegalStateException because the first one nulls target.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TravelPhotoAdapter$MyViewHolder_ViewBinding<T extends TravelPhotoAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public TravelPhotoAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message raised when source lacks this id.
    target.note_comment_ll = Utils.findRequiredViewAsType(source, R.id.note_comment_ll, "field 'note_comment_ll'", LinearLayout.class);
    target.time_line = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'time_line'", TextView.class);
    target.item_photo_month = Utils.findRequiredViewAsType(source, R.id.item_photo_month, "field 'item_photo_month'", TextView.class);
    target.item_photo_day = Utils.findRequiredViewAsType(source, R.id.item_photo_day, "field 'item_photo_day'", TextView.class);
    target.time_bottom_line = Utils.findRequiredViewAsType(source, R.id.time_bottom_line, "field 'time_bottom_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing is one-shot: after the first call target is null, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.note_comment_ll = null;
    target.time_line = null;
    target.item_photo_month = null;
    target.item_photo_day = null;
    target.time_bottom_line = null;

    this.target = null;
  }
}
