/*
 * Binds RecordUploadActivity's fields to views in source, routes clicks on the community row to
 * its OnClick method, and gathers the three checkbox images into checkList in order. unbind clears
 * all of this once, and a second call throws.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class RecordUploadActivity_ViewBinding<T extends RecordUploadActivity> implements Unbinder {
  protected T target;

  /**
   * The community row has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View publishCommunityLlView;

  @UiThread
  public RecordUploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.publish_community = Utils.findRequiredViewAsType(source, R.id.publish_community, "field 'publish_community'", TextView.class);
    target.record_title_et = Utils.findRequiredViewAsType(source, R.id.record_title_et, "field 'record_title_et'", EditText.class);
    target.record_password_et = Utils.findRequiredViewAsType(source, R.id.record_password_et, "field 'record_password_et'", EditText.class);
    target.record_pay_et = Utils.findRequiredViewAsType(source, R.id.record_pay_et, "field 'record_pay_et'", EditText.class);
    // Only the click handler needs this view, so it is looked up but never assigned to the target.
    view = Utils.findRequiredView(source, R.id.publish_community_ll, "method 'OnClick'");
    publishCommunityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // List order follows the ids 01, 02, 03, which is the index order initEvent relies on for
    // paid, password and none.
    target.checkList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkbox_iv01, "field 'checkList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_iv02, "field 'checkList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_iv03, "field 'checkList'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.publish_community = null;
    target.record_title_et = null;
    target.record_password_et = null;
    target.record_pay_et = null;
    // Nulling the list drops the activity's references to all three images at once.
    target.checkList = null;

    publishCommunityLlView.setOnClickListener(null);
    publishCommunityLlView = null;

    this.target = null;
  }
}
