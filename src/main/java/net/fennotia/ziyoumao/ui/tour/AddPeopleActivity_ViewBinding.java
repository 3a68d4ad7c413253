/*
 * Looks up the two EditTexts in the source view by id and stores them in the target's fields.
 * Missing views fail at lookup. unbind clears both fields and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package net.fennotia.ziyoumao.ui.tour;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.fennotia.ziyoumao.R;

public class AddPeopleActivity_ViewBinding<T extends AddPeopleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddPeopleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.id_card_et = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'id_card_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name_et = null;
    target.id_card_et = null;

    this.target = null;
  }
}
