/*
 * Wires the two tab views of ServiceDetailsActivity to its indicate method: the constructor finds
 * each required view and gives it a debouncing click listener, and unbind clears those listeners
 * and all references.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class ServiceDetailsActivity_ViewBinding<T extends ServiceDetailsActivity> implements Unbinder {
    protected T target;

    private View view2131690142;

    private View view2131690143;

    @UiThread
    public ServiceDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.play_way_tv, "method 'indicate'");
        view2131690142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.indicate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_tv, "method 'indicate'");
        view2131690143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.indicate(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or one made after clearing, throws, because target is set to null at
        // the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");




        view2131690142.setOnClickListener(null);
        view2131690142 = null;
        view2131690143.setOnClickListener(null);
        view2131690143 = null;

        this.target = null;
    }
}
