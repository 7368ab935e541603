/*
 * Gives ButterKnife its bind step for MineAuditWarnActivity. It casts the target and returns a new
 * MineAuditWarnBinding as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditWarnActivity_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, Object target, Object source) {

    return new MineAuditWarnBinding<>((MineAuditWarnActivity) target, finder, source);

  }
}
