/*
 * Binds MeFragment's scroll_view to the view with that id under the given root, and throws if the
 * view is missing or is not a PullToZoomScrollViewEx. unbind clears that field and the target, so
 * calling it twice throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import net.fennotia.ziyoumao.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", PullToZoomScrollViewEx.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scroll_view = null;

    this.target = null;
  }
}
