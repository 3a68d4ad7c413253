/*
 * Binds the comment screen's RecyclerView, the app's own RatingBar and the comment EditText into
 * the matching fields of TourSendCommentActivity. unbind nulls those fields and drops the target,
 * so a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.RatingBar;

public class TourSendCommentActivity_ViewBinding<T extends TourSendCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TourSendCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.tour_comment_et = Utils.findRequiredViewAsType(source, R.id.tour_comment_et, "field 'tour_comment_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRatingBar = null;
    target.tour_comment_et = null;

    this.target = null;
  }
}
