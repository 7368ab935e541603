/*
 * Butter Knife binder for BaseRefreshFragment; it returns the Unbinder that sets up the
 * recyclerView binding and later clears it.
 */
package com.seldevo.cnb.view.base.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseRefreshFragment_ViewBinder implements ViewBinder<BaseRefreshFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseRefreshFragment target, Object source) {
    return new BaseRefreshFragment_Unbinder<>(target, finder, source);
  }
}
