/*
 * Connects a TravelNoteGridAdapter row holder to its layout. The constructor finds the name and
 * title text views and the avatar and background image views by id in the row view, and stores
 * each in the holder. unbind sets those four fields and the target to null; a second unbind throws
 * IllegalStateException because the target is already gone.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class TravelNoteGridAdapter$MyViewHolder_ViewBinding<T extends TravelNoteGridAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TravelNoteGridAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
    target.item_title_tv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'item_title_tv'", TextView.class);
    target.item_head_iv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'item_head_iv'", ImageView.class);
    target.item_bg_iv = Utils.findRequiredViewAsType(source, R.id.item_bg_iv, "field 'item_bg_iv'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_name_tv = null;
    target.item_title_tv = null;
    target.item_head_iv = null;
    target.item_bg_iv = null;

    this.target = null;
  }
}
