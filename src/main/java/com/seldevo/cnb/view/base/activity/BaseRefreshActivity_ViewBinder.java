/*
 * Binds a BaseRefreshActivity through RefreshActivityUnbinder, so both the optional appbar and the
 * required recycler are set.
 */
package com.seldevo.cnb.view.base.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseRefreshActivity_ViewBinder implements ViewBinder<BaseRefreshActivity> {
  @Override
  public Unbinder bind(Finder finder, BaseRefreshActivity target, Object source) {
    return new RefreshActivityUnbinder<>(target, finder, source);
  }
}
