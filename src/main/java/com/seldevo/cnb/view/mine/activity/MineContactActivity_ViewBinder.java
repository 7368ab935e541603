/*
 * A Butter Knife view binder: it binds a MineContactActivity by creating a
 * MineContactActivityBinding and returning it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineContactActivity_ViewBinder
    implements ViewBinder<MineContactActivity> {
  @Override
  public Unbinder bind(Finder finder, MineContactActivity target, Object source) {
    return new MineContactActivityBinding<>(target, finder, source);
  }
}
