/*
 * A Butter Knife view binder: it binds a MineHomeActicity by creating a MineHomeActivityBinding
 * and returning it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineHomeActicity_ViewBinder
    implements ViewBinder<MineHomeActicity> {
  @Override
  public Unbinder bind(Finder finder, MineHomeActicity target, Object source) {
    return new MineHomeActivityBinding<>(target, finder, source);
  }
}
