/*
 * Binds the shop-entry screen's title bar and green button into fields of the target activity, and
 * clears them again on unbind. The constructor needs the activity's inflated view as source;
 * unbind nulls each field it set and drops the target, so a second unbind call throws.
 */
package net.fennotia.ziyoumao.ui.UserInfoMode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonTitleBar;

public class EnterCatShopActivity_ViewBinding<T extends EnterCatShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EnterCatShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.common_green_btn = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'common_green_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonTitleBar = null;
    target.common_green_btn = null;

    this.target = null;
  }
}
