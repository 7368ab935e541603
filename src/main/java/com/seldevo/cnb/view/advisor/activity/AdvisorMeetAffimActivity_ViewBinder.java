/*
 * Butter Knife binder for AdvisorMeetAffimActivity that hands view binding to
 * AdvisorMeetAffimActivityBinder and returns its Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorMeetAffimActivity_ViewBinder
    implements ViewBinder<AdvisorMeetAffimActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorMeetAffimActivity target, Object source) {
    return new AdvisorMeetAffimActivityBinder<>(target, finder, source);
  }
}
