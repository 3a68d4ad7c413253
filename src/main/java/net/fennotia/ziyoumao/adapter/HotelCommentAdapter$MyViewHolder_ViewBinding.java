/*
 * Looks up each of the twelve views of a hotel comment row by resource id inside a source view and
 * stores it, cast to its widget type, in the matching field of a HotelCommentAdapter.MyViewHolder.
 * unbind later sets those same fields to null. The constructor must run first. unbind works only
 * once, because it also clears the stored target and a second call then throws
 * IllegalStateException.
 */
package net.fennotia.ziyoumao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;

import net.fennotia.ziyoumao.R;

public class HotelCommentAdapter$MyViewHolder_ViewBinding<T extends HotelCommentAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each lookup throws if the id is absent from source or has a different widget type. The quoted
   * text names the field in that error.
   */
  @UiThread
  public HotelCommentAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item_head_iv = Utils.findRequiredViewAsType(source, R.id.item_head_iv, "field 'item_head_iv'", ImageView.class);
    target.item_user_name = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'item_user_name'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.item_in_time = Utils.findRequiredViewAsType(source, R.id.item_in_time, "field 'item_in_time'", TextView.class);
    target.item_hotel_name = Utils.findRequiredViewAsType(source, R.id.item_hotel_name, "field 'item_hotel_name'", TextView.class);
    target.item_reply_btn = Utils.findRequiredViewAsType(source, R.id.item_reply_btn, "field 'item_reply_btn'", Button.class);
    target.item_reply_rl = Utils.findRequiredViewAsType(source, R.id.item_reply_rl, "field 'item_reply_rl'", RelativeLayout.class);
    target.item_reply_content = Utils.findRequiredViewAsType(source, R.id.item_reply_content, "field 'item_reply_content'", TextView.class);
    target.item_reply_time = Utils.findRequiredViewAsType(source, R.id.item_reply_time, "field 'item_reply_time'", TextView.class);
    target.item_reply_edit = Utils.findRequiredViewAsType(source, R.id.item_reply_edit, "field 'item_reply_edit'", TextView.class);
    target.item_comment_content = Utils.findRequiredViewAsType(source, R.id.item_comment_content, "field 'item_comment_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_head_iv = null;
    target.item_user_name = null;
    target.ratingBar = null;
    target.item_time = null;
    target.item_in_time = null;
    target.item_hotel_name = null;
    target.item_reply_btn = null;
    target.item_reply_rl = null;
    target.item_reply_content = null;
    target.item_reply_time = null;
    target.item_reply_edit = null;
    target.item_comment_content = null;

    // Dropping the reference lets the holder be collected and arms the check above.
    this.target = null;
  }
}
