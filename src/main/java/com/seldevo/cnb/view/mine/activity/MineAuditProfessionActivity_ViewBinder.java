/*
 * Gives ButterKnife its bind step for MineAuditProfessionActivity. It casts the target and returns
 * a new MineAuditProfessionBinding as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditProfessionActivity_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, Object target, Object source) {

    return new MineAuditProfessionBinding<>((MineAuditProfessionActivity) target, finder, source);

  }
}
