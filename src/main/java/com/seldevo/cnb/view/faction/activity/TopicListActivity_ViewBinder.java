/*
 * Serves as Butter Knife's ViewBinder for TopicListActivity: bind forwards to bindActivity, which
 * builds a TopicListActivityBinder that wires the views and is returned as the Unbinder.
 */
package com.seldevo.cnb.view.faction.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicListActivity_ViewBinder implements ViewBinder<TopicListActivity> {
  public Unbinder bindActivity(Finder finder, TopicListActivity target, Object source) {
    return new TopicListActivityBinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, TopicListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
