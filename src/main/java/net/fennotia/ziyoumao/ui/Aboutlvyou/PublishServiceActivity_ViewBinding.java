/*
 * Binds the views of a PublishServiceActivity layout into the activity's fields and routes clicks
 * on the main image to its Onclick method, and unbind undoes both. The constructor runs on the UI
 * thread against an already inflated source view. unbind may be called once, because it nulls
 * target and a second call throws.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PublishServiceActivity_ViewBinding<T extends PublishServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the main image after the activity's own
   * field has been cleared.
   */
  private View mainImgView;

  @UiThread
  public PublishServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if R.id.main_img is absent from source, so a
    // layout without it fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.main_img, "field 'main_img' and method 'Onclick'");
    target.main_img = Utils.castView(view, R.id.main_img, "field 'main_img'", ImageView.class);
    mainImgView = view;
    // The debouncing listener passes a click on to Onclick while ignoring rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.title_et = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'title_et'", EditText.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.location_rl = Utils.findRequiredViewAsType(source, R.id.location_rl, "field 'location_rl'", RelativeLayout.class);
    target.location_content = Utils.findRequiredViewAsType(source, R.id.location_content, "field 'location_content'", TextView.class);
    target.image_viewgroup = Utils.findRequiredViewAsType(source, R.id.image_viewgroup, "field 'image_viewgroup'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.add_btn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'add_btn'", Button.class);
    target.send_btn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'send_btn'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_img = null;
    target.title_et = null;
    target.price_et = null;
    target.location_rl = null;
    target.location_content = null;
    target.image_viewgroup = null;
    target.mRecyclerView = null;
    target.add_btn = null;
    target.send_btn = null;
    target.radioGroup = null;

    // The listener is removed through the stored view, not through target.main_img, which was set
    // to null above.
    mainImgView.setOnClickListener(null);
    mainImgView = null;

    this.target = null;
  }
}
