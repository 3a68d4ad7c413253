/*
 * Binds the refresh layout, the list and the upload icon of GroupFileActivity onto its fields, and
 * sends clicks on the upload icon to the activity's OnClick through a debouncing listener. unbind
 * nulls those three fields and detaches the listener. A second unbind call throws because target
 * is already null.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class GroupFileActivity_ViewBinding<T extends GroupFileActivity> implements Unbinder {
  protected T target;

  private View uploadIvView;

  @UiThread
  public GroupFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view is of a
    // different class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upload_iv, "field 'upload_iv' and method 'OnClick'");
    target.upload_iv = Utils.castView(view, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    uploadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.upload_iv = null;

    // The listener captures target, so it is removed before the stored view is dropped.
    uploadIvView.setOnClickListener(null);
    uploadIvView = null;

    this.target = null;
  }
}
