/*
 * Butter Knife binder for AdvisorMeetDetailActivity: bind hands the target, finder and source to
 * AdvisorMeetDetailActivityBinder and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorMeetDetailActivity_ViewBinder implements ViewBinder<AdvisorMeetDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorMeetDetailActivity target, Object source) {
    return new AdvisorMeetDetailActivityBinder<>(target, finder, source);
  }
}
