package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineAuditProfessionActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(final Finder finder, MineAuditProfessionActivity target,
      Object source) {

    return new MineAuditProfessionBinding<>(target, finder, source);

  }

  @Override
  public final Unbinder bind(final Finder finder, Object target, Object source) {

    return bindActivity(finder, (MineAuditProfessionActivity) target, source);

  }
}
