/*
 * Assigns six views from source to the activity's @BindView fields by id, and clears them again in
 * unbind.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.ClearEditText;

public class MakeServiceOrderActivity_ViewBinding<T extends MakeServiceOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MakeServiceOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.guide_time = Utils.findRequiredViewAsType(source, R.id.guide_time, "field 'guide_time'", TextView.class);
    target.count_btn = Utils.findRequiredViewAsType(source, R.id.count_btn, "field 'count_btn'", Button.class);
    target.name_cet = Utils.findRequiredViewAsType(source, R.id.name_cet, "field 'name_cet'", ClearEditText.class);
    target.phone_cet = Utils.findRequiredViewAsType(source, R.id.phone_cet, "field 'phone_cet'", ClearEditText.class);
    target.email_cet = Utils.findRequiredViewAsType(source, R.id.email_cet, "field 'email_cet'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.guide_time = null;
    target.count_btn = null;
    target.name_cet = null;
    target.phone_cet = null;
    target.email_cet = null;

    // Dropping the reference marks the bindings as cleared for the check above.
    this.target = null;
  }
}
