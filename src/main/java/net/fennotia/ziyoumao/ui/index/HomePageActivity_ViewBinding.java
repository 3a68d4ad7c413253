/*
 * Connects a HomePageActivity's view fields and click handling to a given root view, and undoes
 * that connection on unbind. The constructor looks up each field by id and fails if a view is
 * missing or has the wrong type. Clicks on add_ll04 and home_add_rl go to target.OnClick through
 * debouncing listeners. unbind clears the fields, detaches both listeners and drops the target, so
 * a second call throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
	protected T target;

	/**
	 * Keeps the add_ll04 view itself, so unbind can still detach its listener after the target's
	 * field has been nulled.
	 */
	private View view2131690910;

	/**
	 * Keeps the home_add_rl view, which has no field on the target and is held only so unbind can
	 * remove its listener.
	 */
	private View view2131689742;

	@UiThread
	public HomePageActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.me_dot = Utils.findRequiredViewAsType(source, R.id.me_dot, "field 'me_dot'", TextView.class);
		target.home_dot = Utils.findRequiredViewAsType(source, R.id.home_dot, "field 'home_dot'", TextView.class);
		target.send_voice_l1 = Utils
				.findRequiredViewAsType(source, R.id.send_voice_l1, "field 'send_voice_l1'", LinearLayout.class);
		target.dialog_nick = Utils.findRequiredViewAsType(source, R.id.dialog_nick, "field 'dialog_nick'",
				TextView.class);
		target.news_dot = Utils.findRequiredViewAsType(source, R.id.news_dot, "field 'news_dot'", TextView.class);
		// add_ll04 is both a field and a click source, so it is found once as a plain View, cast
		// for the field, and kept for the listener.
		view = Utils.findRequiredView(source, R.id.add_ll04, "field 'add_ll04' and method 'OnClick'");
		target.add_ll04 = Utils.castView(view, R.id.add_ll04, "field 'add_ll04'", LinearLayout.class);
		view2131690910 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.home_add_rl, "method 'OnClick'");
		view2131689742 = view;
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
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.me_dot = null;
		target.home_dot = null;
		target.send_voice_l1 = null;
		target.dialog_nick = null;
		target.news_dot = null;
		target.add_ll04 = null;

		view2131690910.setOnClickListener(null);
		view2131690910 = null;
		view2131689742.setOnClickListener(null);
		view2131689742 = null;

		this.target = null;
	}
}
