/*
 * Binds an ImageSelectActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's bound fields, and attaches debounced click listeners that call
 * OnClick or permissionClick. unbind undoes all of this and can run only once.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class ImageSelectActivity_ViewBinding<T extends ImageSelectActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are held here so that unbind can detach their listeners.
     */
    private View view2131689841;
    private View view2131689836;
    private View view2131689833;
    private View view2131689692;

    /**
     * Utils.findRequiredView fails when an id is missing from source, so every id listed here must
     * exist in the bound layout.
     */
    @UiThread
    public ImageSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.send_permission_tv = Utils.findRequiredViewAsType(source, R.id.send_permission_tv, "field 'send_permission_tv'", TextView.class);
        target.send_permission_iv = Utils.findRequiredViewAsType(source, R.id.send_permission_iv, "field 'send_permission_iv'", ImageView.class);
        // send_permission_ll is both a bound field and a click target, so one lookup serves both,
        // and the same view is then cast to LinearLayout.
        view2131689841 = Utils.findRequiredView(source, R.id.send_permission_ll, "field 'send_permission_ll' and method 'permissionClick'");
        target.send_permission_ll = Utils.castView(view2131689841, R.id.send_permission_ll, "field 'send_permission_ll'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that closely follows another, so one tap cannot
        // start the same action twice.
        view2131689841.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.permissionClick(view);
            }
        });
        target.send_location_iv = Utils.findRequiredViewAsType(source, R.id.send_location_iv, "field 'send_location_iv'", ImageView.class);
        target.publish_community = Utils.findRequiredViewAsType(source, R.id.publish_community, "field 'publish_community'", TextView.class);
        target.test_iv = Utils.findRequiredViewAsType(source, R.id.test_iv, "field 'test_iv'", ImageView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", TextView.class);
        view2131689836 = Utils.findRequiredView(source, R.id.photo_ll, "method 'OnClick'");
        view2131689836.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // The community row and the album row both go to OnClick, which uses the view id to choose
        // which activity to start.
        view2131689833 = Utils.findRequiredView(source, R.id.publish_community_ll, "method 'OnClick'");
        view2131689833.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // right_layout goes to permissionClick, whose right_layout case calls send().
        view2131689692 = Utils.findRequiredView(source, R.id.right_layout, "method 'permissionClick'");
        view2131689692.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.permissionClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.send_permission_tv = null;
        target.send_permission_iv = null;
        target.send_permission_ll = null;
        target.send_location_iv = null;
        target.publish_community = null;
        target.test_iv = null;
        target.photo = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity after unbinding.
        view2131689841.setOnClickListener(null);
        view2131689841 = null;
        view2131689836.setOnClickListener(null);
        view2131689836 = null;
        view2131689833.setOnClickListener(null);
        view2131689833 = null;
        view2131689692.setOnClickListener(null);
        view2131689692 = null;

        this.target = null;
    }
}
