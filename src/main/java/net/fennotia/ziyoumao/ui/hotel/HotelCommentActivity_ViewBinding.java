/*
 * Binds the four view fields of HotelCommentActivity from a source view and clears them again. The
 * constructor looks up each id and fails if a view is missing or has another type. unbind sets the
 * fields back to null and can run only once.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;

import net.fennotia.ziyoumao.R;

public final class HotelCommentActivity_ViewBinding implements Unbinder {
  private HotelCommentActivity target;

  @UiThread
  public HotelCommentActivity_ViewBinding(HotelCommentActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.hotel_comment_grade = Utils.findRequiredViewAsType(source, R.id.hotel_comment_grade, "field 'hotel_comment_grade'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelCommentActivity target = this.target;
    // The target is cleared below, so a second unbind throws here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.ratingBar = null;
    target.hotel_comment_grade = null;
  }
}
