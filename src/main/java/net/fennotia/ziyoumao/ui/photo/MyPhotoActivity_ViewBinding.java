/*
 * Connects MyPhotoActivity's annotated view fields to the views in its layout, and routes taps on
 * the upload banner to its OnClick method. The constructor looks up each view by id in source, and
 * unbind undoes every assignment so the activity no longer holds the views.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class MyPhotoActivity_ViewBinding<T extends MyPhotoActivity> implements Unbinder {
  protected T target;

  private View uploadRlView;

  @UiThread
  public MyPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is of
    // another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upload_rl, "field 'upload_rl' and method 'OnClick'");
    target.upload_rl = Utils.castView(view, R.id.upload_rl, "field 'upload_rl'", RelativeLayout.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    uploadRlView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    target.upload_count = Utils.findRequiredViewAsType(source, R.id.upload_count, "field 'upload_count'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.upload_rl = null;
    target.upload_iv = null;
    target.upload_count = null;

    uploadRlView.setOnClickListener(null);
    uploadRlView = null;

    this.target = null;
  }
}
