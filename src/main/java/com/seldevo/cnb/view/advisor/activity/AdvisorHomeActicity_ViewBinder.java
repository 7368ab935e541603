/*
 * Butter Knife binder for AdvisorHomeActicity that hands view binding to AdvisorHomeActivityBinder
 * and returns its Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorHomeActicity_ViewBinder
    implements ViewBinder<AdvisorHomeActicity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorHomeActicity target, Object source) {
    return new AdvisorHomeActivityBinder<>(target, finder, source);
  }
}
