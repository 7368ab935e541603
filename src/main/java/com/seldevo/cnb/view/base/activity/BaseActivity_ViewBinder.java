/*
 * Entry point that binds views into a BaseActivity by returning a BaseActivityUnbinder, which
 * binds the optional appbar.
 */
package com.seldevo.cnb.view.base.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseActivity_ViewBinder implements ViewBinder<BaseActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseActivity target, Object source) {
    return new BaseActivityUnbinder<>(target, finder, source);
  }
}
