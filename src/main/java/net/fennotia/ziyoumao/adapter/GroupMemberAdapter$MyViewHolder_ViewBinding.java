/*
 * Looks up the five views of a member row by id and stores them in the holder's fields, and clears
 * those fields on unbind. Unbind may run only once after construction, because a second call finds
 * the target already gone and throws.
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

public class GroupMemberAdapter$MyViewHolder_ViewBinding<T extends GroupMemberAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // the view there has a different type.
    target.item_head_iv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'item_head_iv'", ImageView.class);
    target.item_nick = Utils.findRequiredViewAsType(source, R.id.item_nick, "field 'item_nick'", TextView.class);
    target.item_root_ll = Utils.findRequiredViewAsType(source, R.id.item_root_ll, "field 'item_root_ll'", LinearLayout.class);
    target.item_sign_iv = Utils.findRequiredViewAsType(source, R.id.item_sign_iv, "field 'item_sign_iv'", ImageView.class);
    target.item_identity = Utils.findRequiredViewAsType(source, R.id.item_identity, "field 'item_identity'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_head_iv = null;
    target.item_nick = null;
    target.item_root_ll = null;
    target.item_sign_iv = null;
    target.item_identity = null;

    // Dropping the target is what marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
