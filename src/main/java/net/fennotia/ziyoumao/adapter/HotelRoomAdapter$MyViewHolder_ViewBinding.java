/*
 * Binds the four view fields of a HotelRoomAdapter.MyViewHolder to views found in a row layout,
 * and clears them again on unbind. The constructor looks up each view by id and checks its type,
 * throwing with the field's name if a view is absent. unbind nulls the fields and the stored
 * target, so the views can be released.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HotelRoomAdapter$MyViewHolder_ViewBinding<T extends HotelRoomAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotelRoomAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_room_image_iv = Utils.findRequiredViewAsType(source, R.id.item_room_image_iv, "field 'item_room_image_iv'", ImageView.class);
    target.item_room_title_tv = Utils.findRequiredViewAsType(source, R.id.item_room_title_tv, "field 'item_room_title_tv'", TextView.class);
    target.item_room_money = Utils.findRequiredViewAsType(source, R.id.item_room_money, "field 'item_room_money'", TextView.class);
    target.item_room_edit_ll = Utils.findRequiredViewAsType(source, R.id.item_room_edit_ll, "field 'item_room_edit_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected with an exception
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_room_image_iv = null;
    target.item_room_title_tv = null;
    target.item_room_money = null;
    target.item_room_edit_ll = null;

    this.target = null;
  }
}
