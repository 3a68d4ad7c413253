/*
 * Binds the views of TravelNoteDetailActivity: the constructor looks up three required views in
 * source by id and assigns them to the activity's fields, and unbind nulls those fields and drops
 * the target. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.view.MyScrollview;

public class TravelNoteDetailActivity_ViewBinding<T extends TravelNoteDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TravelNoteDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of the wrong class; the field text
        // only goes into that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", MyScrollview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.commentView = null;
        target.mScrollView = null;

        // Clearing target is what makes any later unbind call fail.
        this.target = null;
    }
}
