/*
 * Binds the views of a circle-detail screen onto fields of the target activity and connects four
 * clickable layouts to the target's OnClick, then undoes all of it in unbind. The constructor
 * looks up every view by id in the source view. Single views go straight onto target fields, while
 * the title, indicator, top-title and top-indicator views are grouped into four lists ordered 01
 * to 04. The four click views are also kept in private fields so that unbind can detach their
 * listeners. unbind works only once, because it clears target at the end.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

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
import net.fennotia.ziyoumao.view.CircleBannerView;

/**
 * CircleDetailActivity_ViewBinding Class
 * 圈子详情
 */
public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
    /**
     * Kept so that unbind can clear the target's fields; a null value marks this binding as
     * already released.
     */
    protected T target;

    /**
     * Held only so that unbind can remove this view's click listener; the next three fields do the
     * same for home_ll02 to home_ll04.
     */
    private View viewHomeLl01;

    private View viewHomeLl02;

    private View viewHomeLl03;

    private View viewHomeLl04;

    @UiThread
    public CircleDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must contain every id bound here.
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", CircleBannerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
        target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.noteRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.top_indicator_ll = Utils.findRequiredViewAsType(source, R.id.top_indicator_ll, "field 'top_indicator_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.home_ll01, "method 'OnClick'");
        viewHomeLl01 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so OnClick does not fire twice on a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four layouts share this one handler, so target.OnClick has to tell them
                // apart by v.getId().
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_ll02, "method 'OnClick'");
        viewHomeLl02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_ll03, "method 'OnClick'");
        viewHomeLl03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_ll04, "method 'OnClick'");
        viewHomeLl04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Each list is built in id order 01 to 04, so index i means the same slot in titleList,
        // indicatorList, topTitleList and topIndicatorList.
        target.titleList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.title01, "field 'titleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title02, "field 'titleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title03, "field 'titleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.title04, "field 'titleList'", TextView.class));
        target.indicatorList = Utils.listOf(Utils.findRequiredView(source, R.id.indicator01, "field 'indicatorList'"), Utils.findRequiredView(source, R.id.indicator02, "field 'indicatorList'"), Utils.findRequiredView(source, R.id.indicator03, "field 'indicatorList'"), Utils.findRequiredView(source, R.id.indicator04, "field 'indicatorList'"));
        target.topTitleList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.top_title01, "field 'topTitleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.top_title02, "field 'topTitleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.top_title03, "field 'topTitleList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.top_title04, "field 'topTitleList'", TextView.class));
        target.topIndicatorList = Utils.listOf(Utils.findRequiredView(source, R.id.top_indicator01, "field 'topIndicatorList'"), Utils.findRequiredView(source, R.id.top_indicator02, "field 'topIndicatorList'"), Utils.findRequiredView(source, R.id.top_indicator03, "field 'topIndicatorList'"), Utils.findRequiredView(source, R.id.top_indicator04, "field 'topIndicatorList'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBannerView = null;
        target.mRecyclerView = null;
        target.mToolbarView = null;
        target.appbar = null;
        target.mScrollView = null;
        target.top_ll = null;
        target.recyclerView = null;
        target.top_indicator_ll = null;
        target.titleList = null;
        target.indicatorList = null;
        target.topTitleList = null;
        target.topIndicatorList = null;

        // The listener is removed before the reference is dropped, so the view stops holding the
        // anonymous listener that captures target.
        viewHomeLl01.setOnClickListener(null);

        viewHomeLl01 = null;

        viewHomeLl02.setOnClickListener(null);

        viewHomeLl02 = null;

        viewHomeLl03.setOnClickListener(null);

        viewHomeLl03 = null;

        viewHomeLl04.setOnClickListener(null);

        viewHomeLl04 = null;
        // This is cleared last, so the guard above catches any repeat call.
        this.target = null;
    }
}
