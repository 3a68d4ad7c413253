/*
 * Binds FindFragment's views. The constructor assigns seven required views to the fragment and
 * sends clicks on the about_ll row to its OnClick method through a debouncing listener. unbind
 * nulls those fields, detaches the listener and clears target, so calling it a second time throws.
 */
package net.fennotia.ziyoumao.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the about_ll row only so unbind can remove its click listener.
   */
  private View view2131690897;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tab_ll = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tab_ll'", LinearLayout.class);
    target.friend_dot = Utils.findRequiredViewAsType(source, R.id.friend_dot, "field 'friend_dot'", TextView.class);
    target.about_count = Utils.findRequiredViewAsType(source, R.id.about_count, "field 'about_count'", TextView.class);
    target.about_head_iv = Utils.findRequiredViewAsType(source, R.id.about_head_iv, "field 'about_head_iv'", ImageView.class);
    target.about_rl = Utils.findRequiredViewAsType(source, R.id.about_rl, "field 'about_rl'", RelativeLayout.class);
    // Stored in a field rather than on the fragment, since about_ll only has a click handler and
    // no bound field.
    view2131690897 = Utils.findRequiredView(source, R.id.about_ll, "method 'OnClick'");
    view2131690897.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tab_ll = null;
    target.friend_dot = null;
    target.about_count = null;
    target.about_head_iv = null;
    target.about_rl = null;

    // Detaching the listener releases its reference to the fragment.
    view2131690897.setOnClickListener(null);
    view2131690897 = null;

    this.target = null;
  }
}
