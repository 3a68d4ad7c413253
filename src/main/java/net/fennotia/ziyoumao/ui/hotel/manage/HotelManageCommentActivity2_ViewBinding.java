/*
 * Connects HotelManageCommentActivity2 to its layout. The constructor looks up each required view
 * in source by id, assigns it to the matching activity field, and wires the reply panel's send
 * button to the activity's OnClick. unbind reverses this, clearing every field and the button
 * listener; a second unbind throws because target is already null.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;

import net.fennotia.ziyoumao.R;

public final class HotelManageCommentActivity2_ViewBinding implements Unbinder {
    private HotelManageCommentActivity2 target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View commentReplyBtn; //评论回复按钮点击

    @UiThread public HotelManageCommentActivity2_ViewBinding(final HotelManageCommentActivity2 target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field when the id is absent or
        // the view has another type, so a layout mismatch shows up as soon as binding runs.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
        target.hotel_comment_grade = Utils.findRequiredViewAsType(source, R.id.hotel_comment_grade, "field 'hotel_comment_grade'", TextView.class);
        target.comment_reply_ll = Utils.findRequiredViewAsType(source, R.id.comment_reply_ll, "field 'comment_reply_ll'", LinearLayout.class);
        target.comment_reply_et = Utils.findRequiredViewAsType(source, R.id.comment_reply_et, "field 'comment_reply_et'", EditText.class);


        commentReplyBtn = Utils.findRequiredView(source, R.id.comment_reply_btn, "method 'OnClick'");
        // The debouncing listener ignores repeated clicks that arrive before it re-enables itself,
        // so a quick double tap sends one reply request.
        commentReplyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override public void unbind() {
        HotelManageCommentActivity2 target = this.target;
        // Clearing target first makes it the guard against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.ratingBar = null;
        target.hotel_comment_grade = null;
        target.comment_reply_ll = null;
        target.comment_reply_et = null;

        commentReplyBtn.setOnClickListener(null);
        commentReplyBtn = null;
    }
}
