/*
 * Connects a TourDetailActivity to its inflated layout. The constructor looks up each widget by id
 * in the source view and stores it in the activity's fields and view lists. It also attaches click
 * handlers that forward to the activity's single OnClick method, and unbind reverses all of it.
 * The binder keeps its own references to the four clickable views so it can detach their listeners
 * later. Construction needs the layout to exist already, and unbind may run only once, after which
 * the activity's view fields are null.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.RatingBar;
import net.fennotia.ziyoumao.view.TourBannerView;

/**
 * Generic over T so the same binder serves TourDetailActivity and any subclass; target is null
 * only after unbind, which is how a second unbind call is detected.
 */
public class TourDetailActivity_ViewBinding<T extends TourDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners again; the activity keeps no fields for these
     * four views.
     */
    private View showDateView;
    private View makeOrderView;
    private View showChatView;
    private View showReportView;

    @UiThread
    public TourDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup uses the required variant: if an id is absent from source, or the view isn't
        // of the expected class, binding stops with an exception whose message includes the quoted
        // field description, so a layout change fails here rather than later as a null.
        target.playRV = Utils.findRequiredViewAsType(source, R.id.playRV, "field 'playRV'", RecyclerView.class);
        target.routeRV = Utils.findRequiredViewAsType(source, R.id.routeRV, "field 'routeRV'", RecyclerView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", TourBannerView.class);
        target.tour_notice = Utils.findRequiredViewAsType(source, R.id.tour_notice, "field 'tour_notice'", TextView.class);
        target.tour_fee_include = Utils.findRequiredViewAsType(source, R.id.tour_fee_include, "field 'tour_fee_include'", TextView.class);
        target.tour_fee_exclude = Utils.findRequiredViewAsType(source, R.id.tour_fee_exclude, "field 'tour_fee_exclude'", TextView.class);
        target.tour_title = Utils.findRequiredViewAsType(source, R.id.tour_title, "field 'tour_title'", TextView.class);
        target.tour_price = Utils.findRequiredViewAsType(source, R.id.tour_price, "field 'tour_price'", TextView.class);
        target.tour_comment = Utils.findRequiredViewAsType(source, R.id.tour_comment, "field 'tour_comment'", TextView.class);
        // Field names and ids differ here: mToolbarView comes from R.id.toolbar and, two lines
        // down, mScrollView from R.id.scroll, so renaming either id means editing these lookups.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);

        target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
        target.notice_ll = Utils.findRequiredViewAsType(source, R.id.notice_ll, "field 'notice_ll'", LinearLayout.class);
        target.explain_ll = Utils.findRequiredViewAsType(source, R.id.explain_ll, "field 'explain_ll'", LinearLayout.class);
        target.route_ll = Utils.findRequiredViewAsType(source, R.id.route_ll, "field 'route_ll'", LinearLayout.class);
        target.fee_ll = Utils.findRequiredViewAsType(source, R.id.fee_ll, "field 'fee_ll'", LinearLayout.class);

        target.explainRV = Utils.findRequiredViewAsType(source, R.id.explainRV, "field 'explainRV'", RecyclerView.class);
        target.top_indicator_ll = Utils.findRequiredViewAsType(source, R.id.top_indicator_ll, "field 'top_indicator_ll'", LinearLayout.class);

        // All four handlers call the same target.OnClick, so the activity has to tell the clicked
        // views apart from v itself; the debouncing listener drops a repeat click that lands
        // before the previous one has been dispatched.
        View view;
        view = Utils.findRequiredView(source, R.id.show_date, "method 'OnClick'");
        showDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.make_order, "method 'OnClick'");
        makeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_chat_ll, "method 'OnClick'");
        showChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_report_ll, "method 'OnClick'");
        showReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // List order follows the ids, so dateViewList.get(0) is date01; dateViewList and
        // priceViewList hold three views each, titleList, indicatorList, topTitleList and
        // topIndicatorList four each, and the activity's indexing has to stay within those sizes.
        target.dateViewList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.date01, "field 'dateViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.date02, "field 'dateViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.date03, "field 'dateViewList'", TextView.class));
        target.priceViewList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.price01, "field 'priceViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.price02, "field 'priceViewList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.price03, "field 'priceViewList'", TextView.class));
        target.titleList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.title01, "field 'titleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.title02, "field 'titleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.title03, "field 'titleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.title04, "field 'titleList'", TextView.class));
        // Indicators are looked up as plain View with no class check, so any widget type at those
        // ids is accepted.
        target.indicatorList = Utils.listOf(
                Utils.findRequiredView(source, R.id.indicator01, "field 'indicatorList'"),
                Utils.findRequiredView(source, R.id.indicator02, "field 'indicatorList'"),
                Utils.findRequiredView(source, R.id.indicator03, "field 'indicatorList'"),
                Utils.findRequiredView(source, R.id.indicator04, "field 'indicatorList'"));

        target.topTitleList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.top_title01, "field 'topTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.top_title02, "field 'topTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.top_title03, "field 'topTitleList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.top_title04, "field 'topTitleList'", TextView.class));
        target.topIndicatorList = Utils.listOf(
                Utils.findRequiredView(source, R.id.top_indicator01, "field 'topIndicatorList'"),
                Utils.findRequiredView(source, R.id.top_indicator02, "field 'topIndicatorList'"),
                Utils.findRequiredView(source, R.id.top_indicator03, "field 'topIndicatorList'"),
                Utils.findRequiredView(source, R.id.top_indicator04, "field 'topIndicatorList'"));


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the activity's hold on the view tree; any later use of these
        // fields throws a NullPointerException, so the activity must stop touching its views after
        // unbinding.
        target.playRV = null;
        target.routeRV = null;
        target.mRatingBar = null;
        target.mBannerView = null;
        target.tour_notice = null;
        target.tour_fee_include = null;
        target.tour_fee_exclude = null;
        target.tour_title = null;
        target.tour_price = null;
        target.tour_comment = null;
        target.mToolbarView = null;
        target.appbar = null;
        target.mScrollView = null;
        target.top_ll = null;
        target.notice_ll = null;
        target.explain_ll = null;
        target.route_ll = null;
        target.fee_ll = null;
        target.explainRV = null;
        target.top_indicator_ll = null;
        target.dateViewList = null;
        target.priceViewList = null;
        target.titleList = null;
        target.indicatorList = null;
        target.topTitleList = null;
        target.topIndicatorList = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target; left attached, the views would keep the activity reachable.
        showDateView.setOnClickListener(null);
        showDateView = null;
        makeOrderView.setOnClickListener(null);
        makeOrderView = null;
        showChatView.setOnClickListener(null);
        showChatView = null;
        showReportView.setOnClickListener(null);
        showReportView = null;

        // Cleared last, which marks the binder as spent for the check at the top of this method.
        this.target = null;
    }
}
