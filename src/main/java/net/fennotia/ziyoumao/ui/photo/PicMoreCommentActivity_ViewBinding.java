/*
 * Binds the RecyclerView and the reply input of a PicMoreCommentActivity by id, failing at bind
 * time if either is missing or of another type. unbind nulls both fields and the target.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import net.fennotia.ziyoumao.R;

public class PicMoreCommentActivity_ViewBinding<T extends PicMoreCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PicMoreCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.note_input_et = Utils.findRequiredViewAsType(source, R.id.note_input_et, "field 'note_input_et'", EmojiconEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared at the end, a second unbind throws instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.note_input_et = null;

    this.target = null;
  }
}
