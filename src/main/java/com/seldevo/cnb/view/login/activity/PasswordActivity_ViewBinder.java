/*
 * Gives ButterKnife a PasswordActivityBinding for a PasswordActivity. bind delegates to
 * bindPasswordActivity, and the returned Unbinder is that binding, whose unbind releases the
 * views.
 */
package com.seldevo.cnb.view.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordActivity_ViewBinder implements ViewBinder<PasswordActivity> {
  public Unbinder bindPasswordActivity(final Finder finder, final PasswordActivity target,
                                       Object source) {
    return new PasswordActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(final Finder finder, final PasswordActivity target, Object source) {
    return bindPasswordActivity(finder, target, source);
  }
}
