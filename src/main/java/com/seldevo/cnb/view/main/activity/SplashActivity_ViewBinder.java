/*
 * Lets Butter Knife bind a SplashActivity: bind creates the binding, which does its lookups at
 * once, and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    return new SplashActivityBinding<>(target, finder, source);
  }
}
