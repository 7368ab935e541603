/*
 * Binds the optional appbar into a BaseActivity and clears it again. A second unbind throws,
 * because the target reference is dropped after the first. RefreshActivityUnbinder extends it to
 * add the recycler.
 */
package com.seldevo.cnb.view.base.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.widget.custom.Appbar;

@SuppressWarnings("all")
public class BaseActivityUnbinder<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // An optional lookup leaves appbar null instead of failing when the layout has no R.id.appbar.
    target.appbar = finder.findOptionalViewAsType(source, R.id.appbar, "field 'appbar'", Appbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is null after a previous unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appbar = null;

    this.target = null;
  }
}
