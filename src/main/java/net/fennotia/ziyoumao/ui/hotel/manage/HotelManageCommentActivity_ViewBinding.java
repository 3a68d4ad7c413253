/*
 * Binds the tab layout and view pager of HotelManageCommentActivity from a source view by id, and
 * unbind sets both fields back to null. unbind may run only once, since a second call finds target
 * null and throws.
 */
package net.fennotia.ziyoumao.ui.hotel.manage;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public final class HotelManageCommentActivity_ViewBinding implements Unbinder {
    private HotelManageCommentActivity target;

    @UiThread public HotelManageCommentActivity_ViewBinding(HotelManageCommentActivity target, View source) {
        this.target = target;
        // Both views are required; a missing id or wrong view type fails here with the field name
        // in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override public void unbind() {
        HotelManageCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
