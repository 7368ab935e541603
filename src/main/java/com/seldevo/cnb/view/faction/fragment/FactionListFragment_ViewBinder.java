/*
 * ButterKnife calls bind to attach views to a FactionListFragment; it returns a
 * FactionListFragmentBinder, whose unbind later releases them.
 */
package com.seldevo.cnb.view.faction.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FactionListFragment_ViewBinder implements ViewBinder<FactionListFragment> {
  @Override
  public Unbinder bind(Finder finder, FactionListFragment target, Object source) {
    return new FactionListFragmentBinder<>(target, finder, source);
  }
}
