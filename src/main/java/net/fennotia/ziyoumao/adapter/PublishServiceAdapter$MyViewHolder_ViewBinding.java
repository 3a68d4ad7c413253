/*
 * Looks up the three child views of a PublishServiceAdapter row by resource id and stores them in
 * the holder's fields, then clears them on unbind. The constructor fills the fields. unbind works
 * only once, because it nulls target and a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PublishServiceAdapter$MyViewHolder_ViewBinding<T extends PublishServiceAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishServiceAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    target.introduce_et = Utils.findRequiredViewAsType(source, R.id.introduce_et, "field 'introduce_et'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image_iv = null;
    target.introduce_et = null;
    target.delete = null;

    this.target = null;
  }
}
