/*
 * Binds a RestauantDetailActivity's view fields and click handlers to views found under a given
 * root view, and undoes that binding on unbind. The constructor looks up eight required views by
 * id and stores them in the target's fields. It then attaches debounced click listeners to the
 * order and call views, and both forward to the target's OnClick. Those two views are kept in
 * fields so that unbind can detach their listeners. unbind nulls every reference and may run only
 * once per binding object.
 */
package net.fennotia.ziyoumao.ui.restauant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RestauantDetailActivity_ViewBinding<T extends RestauantDetailActivity> implements Unbinder {
  protected T target;

  private View makeOrderView;

  private View callLlView;

  @UiThread
  public RestauantDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.am_time = Utils.findRequiredViewAsType(source, R.id.am_time, "field 'am_time'", TextView.class);
    target.restauant_rule = Utils.findRequiredViewAsType(source, R.id.restauant_rule, "field 'restauant_rule'", TextView.class);
    target.restauant_address = Utils.findRequiredViewAsType(source, R.id.restauant_address, "field 'restauant_address'", TextView.class);
    target.restauant_contact = Utils.findRequiredViewAsType(source, R.id.restauant_contact, "field 'restauant_contact'", TextView.class);
    target.restauant_phone = Utils.findRequiredViewAsType(source, R.id.restauant_phone, "field 'restauant_phone'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.shop_intro = Utils.findRequiredViewAsType(source, R.id.shop_intro, "field 'shop_intro'", TextView.class);
    // Both clickable views route to the same OnClick, so the target must tell them apart by the
    // clicked view's id. Butter Knife's debouncing listener suppresses rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.make_order, "method 'OnClick'");
    makeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_ll, "method 'OnClick'");
    callLlView = view;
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
    // A second call to unbind fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.am_time = null;
    target.restauant_rule = null;
    target.restauant_address = null;
    target.restauant_contact = null;
    target.restauant_phone = null;
    target.head_iv = null;
    target.shop_name = null;
    target.shop_intro = null;

    // The listeners are removed before the references are dropped because the anonymous listeners
    // capture target, and the views would otherwise still reach it through them.
    makeOrderView.setOnClickListener(null);
    makeOrderView = null;
    callLlView.setOnClickListener(null);
    callLlView = null;

    this.target = null;
  }
}
