/*
 * Gives ButterKnife a MobileActivityBinding for a MobileActivity. bind delegates to
 * bindMobileActivity, and the returned Unbinder is that binding, whose unbind releases the views.
 */
package com.seldevo.cnb.view.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MobileActivity_ViewBinder implements ViewBinder<MobileActivity> {
  public Unbinder bindMobileActivity(final Finder finder, final MobileActivity target,
                                     Object source) {
    return new MobileActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(final Finder finder, final MobileActivity target, Object source) {
    return bindMobileActivity(finder, target, source);
  }
}
