package com.seldevo.cnb.view.faction.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the FactionDetailActivityBinder that binds the fields and click handlers; the
 * returned Unbinder releases them.
 */
public final class FactionDetailActivity_ViewBinder implements ViewBinder<FactionDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FactionDetailActivity target, Object source) {
    return new FactionDetailActivityBinder<>(target, finder, source);
  }
}
