/*
 * Binds three views of a TravelNoteAdapter row holder for ButterKnife. The constructor looks up
 * each id in the row view and casts the result into the holder's field. unbind nulls those fields
 * and drops the target.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.FluidLayout;

public class TravelNoteAdapter$MyViewHolder_ViewBinding<T extends TravelNoteAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TravelNoteAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.like_rl = Utils.findRequiredViewAsType(source, R.id.like_rl, "field 'like_rl'", RelativeLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FluidLayout.class);
    target.note_comment_ll = Utils.findRequiredViewAsType(source, R.id.note_comment_ll, "field 'note_comment_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.like_rl = null;
    target.flowlayout = null;
    target.note_comment_ll = null;

    this.target = null;
  }
}
