/*
 * Assigns MyCatShopActivity.mLoadingLayout from the given root view; Utils.findRequiredViewAsType
 * throws if the view with that id is missing or of another type. unbind nulls the field and the
 * target, so calling it a second time throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonLoadingLayout;

public class MyCatShopActivity_ViewBinding<T extends MyCatShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCatShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", CommonLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingLayout = null;

    this.target = null;
  }
}
