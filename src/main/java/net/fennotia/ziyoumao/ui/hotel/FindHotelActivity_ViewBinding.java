/*
 * Connects FindHotelActivity's fields to the views in its layout and routes clicks on six views to
 * its onClick, then undoes all of this in unbind. The constructor looks up each view by id and
 * fails if a required view is absent or of the wrong type. It keeps a reference to every clickable
 * view so that unbind can detach its listener. unbind works once; a second call throws, because
 * target has already been cleared.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.CommonButton;
import net.fennotia.ziyoumao.view.HotelBannerView;

public class FindHotelActivity_ViewBinding<T extends FindHotelActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view2131690097;
    private View view2131690099;
    private View view2131690100;
    private View view2131690101;
    private View view2131690093;
    private View view2131690091;

    @UiThread
    public FindHotelActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.common_green_btn = Utils.findRequiredViewAsType(source, R.id.common_green_btn, "field 'common_green_btn'", CommonButton.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", HotelBannerView.class);
        target.find_start_time_tv = Utils.findRequiredViewAsType(source, R.id.find_start_time_tv, "field 'find_start_time_tv'", TextView.class);
        target.find_end_time_tv = Utils.findRequiredViewAsType(source, R.id.find_end_time_tv, "field 'find_end_time_tv'", TextView.class);
        target.find_destination_tv = Utils.findRequiredViewAsType(source, R.id.find_destination_tv, "field 'find_destination_tv'", TextView.class);
        target.find_days = Utils.findRequiredViewAsType(source, R.id.find_days, "field 'find_days'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        // find_count_ll is both a bound field and a click source, so it is found once, cast to
        // LinearLayout, and also stored for unbinding.
        view = Utils.findRequiredView(source, R.id.find_count_ll, "field 'find_count_ll' and method 'onClick'");
        target.find_count_ll = Utils.castView(view, R.id.find_count_ll, "field 'find_count_ll'", LinearLayout.class);
        view2131690097 = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession and hands the rest
        // to the activity's onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.find_count = Utils.findRequiredViewAsType(source, R.id.find_count, "field 'find_count'", TextView.class);
        // These views have no field in the activity; only the view reference is kept, for removing
        // the listener.
        view = Utils.findRequiredView(source, R.id.other_ll, "method 'onClick'");
        view2131690100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.other_ll02, "method 'onClick'");
        view2131690101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_order, "method 'onClick'");
        view2131690099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_destination_ll, "method 'onClick'");
        view2131690091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_hotel_date_ll, "method 'onClick'");
        view2131690093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views after unbinding.
        target.common_green_btn = null;
        target.mBannerView = null;
        target.find_start_time_tv = null;
        target.find_end_time_tv = null;
        target.find_destination_tv = null;
        target.find_days = null;
        target.mTabLayout = null;
        target.find_count_ll = null;
        target.find_count = null;

        // Each listener captures target, so clearing it keeps the views from referencing the
        // activity.
        view2131690097.setOnClickListener(null);
        view2131690097 = null;
        view2131690100.setOnClickListener(null);
        view2131690100 = null;
        view2131690101.setOnClickListener(null);
        view2131690101 = null;
        view2131690099.setOnClickListener(null);
        view2131690099 = null;
        view2131690091.setOnClickListener(null);
        view2131690091 = null;
        view2131690093.setOnClickListener(null);
        view2131690093 = null;

        this.target = null;
    }
}
