package com.seldevo.cnb.view.faction.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the TopicAddActivityBinder that binds its views and click handlers; the returned
 * Unbinder releases them.
 */
public final class TopicAddActivity_ViewBinder implements ViewBinder<TopicAddActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicAddActivity target, Object source) {
    return new TopicAddActivityBinder<>(target, finder, source);
  }
}
