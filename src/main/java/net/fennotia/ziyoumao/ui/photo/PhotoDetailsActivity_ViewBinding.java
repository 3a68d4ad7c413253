/*
 * Binds PhotoDetailsActivity's fields to its layout: a recycler, a toolbar, an app bar, a refresh
 * layout and the delete_ll bar. The photo_delete and photo_cancel buttons are wired to
 * target.OnClick through debouncing listeners. unbind clears the fields, detaches both listeners
 * and forgets the target.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class PhotoDetailsActivity_ViewBinding<T extends PhotoDetailsActivity> implements Unbinder {

    /**
     * Set for the life of the binding; null after unbind.
     */
    protected T target;
    private View view2131689977;
    private View view2131689978;

    @UiThread
    public PhotoDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The field name differs from the view ID; the binding follows R.id.toolbar.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.delete_ll = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'delete_ll'", LinearLayout.class);
        View view;
        // Both buttons forward to the same OnClick, which has to tell them apart by the view's ID.
        view = Utils.findRequiredView(source, R.id.photo_delete, "method 'OnClick'");
        view2131689977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_cancel, "method 'OnClick'");
        view2131689978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of clearing already-cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mToolbarView = null;
        target.appbar = null;
        target.mRefreshLayout = null;
        target.delete_ll = null;


        // Listeners are detached so the views stop holding the activity through the captured
        // target.
        view2131689977.setOnClickListener(null);
        view2131689977 = null;

        view2131689978.setOnClickListener(null);
        view2131689978 = null;

        this.target = null;
    }

}
