/*
 * A Butter Knife view binder: it binds a MineTradeActivity by creating a MineTradeActivityBinding
 * and returning it as the Unbinder.
 */
package com.seldevo.cnb.view.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineTradeActivity_ViewBinder
    implements ViewBinder<MineTradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MineTradeActivity target, Object source) {
    return new MineTradeActivityBinding<>(target, finder, source);
  }
}
