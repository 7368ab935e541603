/*
 * Butter Knife binder for AdvisorMeetActivity that hands view binding to AdvisorMeetActivityBinder
 * and returns its Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorMeetActivity_ViewBinder
    implements ViewBinder<AdvisorMeetActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorMeetActivity target, Object source) {
    return new AdvisorMeetActivityBinder<>(target, finder, source);
  }
}
