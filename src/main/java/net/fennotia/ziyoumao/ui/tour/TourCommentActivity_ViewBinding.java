/*
 * Binds the six view fields of TourCommentActivity to views found by id in a source view, and
 * clears them again on unbind. The constructor must run before those fields are read, and unbind
 * may run only once.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;

import net.fennotia.ziyoumao.R;

public final class TourCommentActivity_ViewBinding implements Unbinder {
    private TourCommentActivity target;

    /**
     * Each lookup throws if the id is missing or the view has a different type, and the message
     * names the field. A layout mismatch therefore fails at binding time rather than at first use.
     */
    @UiThread
    public TourCommentActivity_ViewBinding(TourCommentActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
        target.comment_reply_ll = Utils.findRequiredViewAsType(source, R.id.comment_reply_ll, "field 'comment_reply_ll'", LinearLayout.class);
        target.comment_reply_et = Utils.findRequiredViewAsType(source, R.id.comment_reply_et, "field 'comment_reply_et'", EditText.class);
    }

    @Override
    public void unbind() {
        TourCommentActivity target = this.target;
        // The target is dropped first, so a second call finds null and throws. After unbind, the
        // activity's view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.ratingBar = null;
        target.comment_reply_ll = null;
        target.comment_reply_et = null;
    }
}
