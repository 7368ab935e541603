/*
 * Binds a MineFragment by creating a new MineFragmentBinder, which does the lookups in its
 * constructor and is returned for later unbinding.
 */
package com.seldevo.cnb.view.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragmentBinder<>(target, finder, source);
  }
}
