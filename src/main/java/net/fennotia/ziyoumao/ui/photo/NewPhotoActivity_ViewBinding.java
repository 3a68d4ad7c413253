/*
 * Binds NewPhotoActivity's annotated fields and click handler to the views under source. The
 * constructor looks up each required view by ID and stores it in the target's fields. It gives six
 * clickable views a listener that forwards the clicked view to target.OnClick, whose switch on the
 * view ID picks the action. The four check views go into checkImageList in the order that setCheck
 * indexes. unbind reverses all of this, and a second call throws.
 */
package net.fennotia.ziyoumao.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class NewPhotoActivity_ViewBinding<T extends NewPhotoActivity> implements Unbinder {

    /**
     * Non-null from the constructor until unbind; null marks the bindings as cleared.
     */
    protected T target;
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131689936;
    private View view2131689938;
    private View view2131689940;
    private View view2131689942;
    private View view2131689944;
    private View view2131689948;

    @UiThread
    public NewPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the ID is missing from
        // the layout.
        target.photo_bg_iv = Utils.findRequiredViewAsType(source, R.id.photo_bg_iv, "field 'photo_bg_iv'", ImageView.class);
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.intro_et = Utils.findRequiredViewAsType(source, R.id.intro_et, "field 'intro_et'", EditText.class);
        target.password_rl = Utils.findRequiredViewAsType(source, R.id.password_rl, "field 'password_rl'", RelativeLayout.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.bgm_name = Utils.findRequiredViewAsType(source, R.id.bgm_name, "field 'bgm_name'", TextView.class);
        // Reused for each clickable view in turn before it is stored in its own field.
        View view;
        view = Utils.findRequiredView(source, R.id.bgm_ll, "method 'OnClick'");
        view2131689936 = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_bg_ll, "method 'OnClick'");
        view2131689938 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl01, "method 'OnClick'");
        view2131689940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl02, "method 'OnClick'");
        view2131689942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl03, "method 'OnClick'");
        view2131689944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl04, "method 'OnClick'");
        view2131689948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // The list order sets the indices that setCheck uses, so check_iv01 is level 0 and
        // check_iv04 is level 3.
        target.checkImageList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.check_iv01, "field 'checkImageList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.check_iv02, "field 'checkImageList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.check_iv03, "field 'checkImageList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.check_iv04, "field 'checkImageList'", ImageView.class));
    }

    /**
     * Subclasses that override this must call it so that these bindings are released as well.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, after which the view fields would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.photo_bg_iv = null;
        target.name_et = null;
        target.intro_et = null;
        target.password_rl = null;
        target.password_et = null;
        target.bgm_name = null;
        target.checkImageList = null;


        // Detaching the listener drops the view's reference to the activity held through the
        // captured target.
        view2131689936.setOnClickListener(null);
        view2131689936 = null;

        view2131689938.setOnClickListener(null);
        view2131689938 = null;

        view2131689940.setOnClickListener(null);
        view2131689940 = null;

        view2131689942.setOnClickListener(null);
        view2131689942 = null;

        view2131689944.setOnClickListener(null);
        view2131689944 = null;

        view2131689948.setOnClickListener(null);
        view2131689948 = null;

        // Cleared last so that a repeat call fails at the guard above.
        this.target = null;
    }

}
