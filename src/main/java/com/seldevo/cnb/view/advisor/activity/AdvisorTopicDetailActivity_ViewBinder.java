/*
 * Butter Knife binder for AdvisorTopicDetailActivity: bind hands the target, finder and source to
 * AdvisorTopicDetailViewBinding and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.advisor.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorTopicDetailActivity_ViewBinder implements ViewBinder<AdvisorTopicDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, AdvisorTopicDetailActivity target, Object source) {
    return new AdvisorTopicDetailViewBinding<>(target, finder, source);
  }
}
