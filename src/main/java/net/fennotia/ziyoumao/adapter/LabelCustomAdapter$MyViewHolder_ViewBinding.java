/*
 * Binds the label text view and the add icon of a LabelCustomAdapter.MyViewHolder to views found
 * by id in the row, throwing with the field's name if either is absent. unbind nulls both fields
 * and the target.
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

public class LabelCustomAdapter$MyViewHolder_ViewBinding<T extends LabelCustomAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LabelCustomAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_label = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'item_label'", TextView.class);
    target.item_add_iv = Utils.findRequiredViewAsType(source, R.id.item_add_iv, "field 'item_add_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_label = null;
    target.item_add_iv = null;

    this.target = null;
  }
}
