/*
 * Butter Knife binder for AdvisorMeetEvaluaActivity: bind hands the target, finder and source to
 * AdvisorMeetEvaluaActivityBinder and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorMeetEvaluaActivity_ViewBinder implements ViewBinder<AdvisorMeetEvaluaActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorMeetEvaluaActivity target, Object source) {
    return new AdvisorMeetEvaluaActivityBinder<>(target, finder, source);
  }
}
