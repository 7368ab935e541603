package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for MineAuditWarnActivity: casts the untyped target and builds its view binding.
 */
public final class MineAuditWarnActivity_ViewBinder implements ViewBinder {
  public Unbinder bindActivity(final Finder finder, MineAuditWarnActivity target, Object source) {

    return new MineAuditWarnBinding<>(target, finder, source);

  }

  /**
   * The cast throws ClassCastException if any other class is passed as the target.
   */
  @Override
  public final Unbinder bind(final Finder finder, Object target, Object source) {

    return bindActivity(finder, (MineAuditWarnActivity) target, source);

  }
}
