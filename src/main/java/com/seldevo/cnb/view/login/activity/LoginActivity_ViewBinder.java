/*
 * Gives ButterKnife a LoginActivityBinding for a LoginActivity. bind delegates to
 * bindLoginActivity, and the returned Unbinder is that binding, whose unbind releases the views.
 */
package com.seldevo.cnb.view.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  public Unbinder bindLoginActivity(final Finder finder, final LoginActivity target,
                                    Object source) {
    return new LoginActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(final Finder finder, final LoginActivity target, Object source) {
    return bindLoginActivity(finder, target, source);
  }
}
