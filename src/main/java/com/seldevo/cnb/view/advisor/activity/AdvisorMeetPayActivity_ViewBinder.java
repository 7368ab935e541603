/*
 * Butter Knife binder for AdvisorMeetPayActivity: bind hands the target, finder and source to
 * AdvisorMeetPayViewBinding and returns it.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorMeetPayActivity_ViewBinder implements ViewBinder<AdvisorMeetPayActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorMeetPayActivity target, Object source) {
    return new AdvisorMeetPayViewBinding<>(target, finder, source);
  }
}
