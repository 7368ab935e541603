/*
 * Binds a HomeFragment by creating a fresh HomeFragmentBinder, which does every lookup in its
 * constructor and is returned as the Unbinder.
 */
package com.seldevo.cnb.view.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return new HomeFragmentBinder<>(target, finder, source);
  }
}
