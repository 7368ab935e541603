/*
 * Looks up the required edit field by id and assigns it to the simple edit activity, after the
 * base bindings. unbind calls the base unbind first and then nulls that field.
 */
package com.seldevo.cnb.view.comn.activity;

import android.widget.EditText;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class SimpleEditActivityUnbinder<T extends SimpleEditActivity> extends BaseActivityUnbinder<T> {
  public SimpleEditActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mEditSimple = finder.findRequiredViewAsType(source, R.id.edit_simple, "field 'mEditSimple'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();
    target.mEditSimple = null;
  }
}
