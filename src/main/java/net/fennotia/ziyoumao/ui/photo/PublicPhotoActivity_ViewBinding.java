/*
 * Connects PublicPhotoActivity to its layout. It assigns the refresh layout and recycler view
 * fields, and routes search button clicks to OnClick through a debouncing listener. unbind
 * releases all three references, and a second call throws.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PublicPhotoActivity_ViewBinding<T extends PublicPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the search button.
   */
  private View view2131690043;

  @UiThread
  public PublicPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view2131690043 = Utils.findRequiredView(source, R.id.search_fab, "method 'OnClick'");
    view2131690043.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    view2131690043.setOnClickListener(null);
    view2131690043 = null;

    this.target = null;
  }
}
