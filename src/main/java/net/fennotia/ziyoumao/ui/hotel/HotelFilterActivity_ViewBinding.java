/*
 * Connects HotelFilterActivity's annotated view fields and its click handler to views found inside
 * a given source view. The constructor looks up each required view by id and stores it on the
 * target. textList and imageList keep the order of the ids listed. The four filter-bar views get
 * DebouncingOnClickListener instances, and each one forwards to target.onClick. unbind reverses
 * all of this: it nulls the view fields, detaches the listeners and drops the target, so a second
 * call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HotelFilterActivity_ViewBinding<T extends HotelFilterActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are held only so unbind can remove their listeners.
     */
    private View view2131689746;

    private View view2131689755;

    private View view2131689749;

    private View view2131689752;

    @UiThread
    public HotelFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type makes it throw instead
        // of leaving the field null.
        target.filter_bar_ll = Utils.findRequiredViewAsType(source, R.id.filter_bar_ll, "field 'filter_bar_ll'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.filter_search_et = Utils.findRequiredViewAsType(source, R.id.filter_search_et, "field 'filter_search_et'", EditText.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.filter_back_ll, "method 'onClick'");
        view2131689746 = view;
        // A debouncing listener drops a second click arriving right after the first, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_type_ll, "method 'onClick'");
        view2131689755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_brand_ll, "method 'onClick'");
        view2131689749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_price_ll, "method 'onClick'");
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // List position matches the type index that select uses, so the first id is the brand
        // tab's text.
        target.textList = Utils.listOf(
            Utils.<TextView>findRequiredViewAsType(source, R.id.filter_text01, "field 'textList'", TextView.class),
            Utils.<TextView>findRequiredViewAsType(source, R.id.filter_text02, "field 'textList'", TextView.class),
            Utils.<TextView>findRequiredViewAsType(source, R.id.filter_text03, "field 'textList'", TextView.class));
        target.imageList = Utils.listOf(
            Utils.<ImageView>findRequiredViewAsType(source, R.id.filter_image01, "field 'imageList'", ImageView.class),
            Utils.<ImageView>findRequiredViewAsType(source, R.id.filter_image02, "field 'imageList'", ImageView.class),
            Utils.<ImageView>findRequiredViewAsType(source, R.id.filter_image03, "field 'imageList'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filter_bar_ll = null;
        target.mRecyclerView = null;
        target.filter_search_et = null;
        target.mRefreshLayout = null;
        target.textList = null;
        target.imageList = null;

        // Listeners are removed before the references go, so views that outlive the binding no
        // longer call into the activity.
        view2131689746.setOnClickListener(null);
        view2131689746 = null;
        view2131689755.setOnClickListener(null);
        view2131689755 = null;
        view2131689749.setOnClickListener(null);
        view2131689749 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;

        this.target = null;
    }
}
