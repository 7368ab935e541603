/*
 * Lets Butter Knife bind a SearchRangeActivity: bind builds the binding, which wires the views at
 * once, and returns it as the Unbinder.
 */
package com.seldevo.cnb.view.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchRangeActivity_ViewBinder implements ViewBinder<SearchRangeActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchRangeActivity target, Object source) {
    return new SearchRangeActivityBinding<>(target, finder, source);
  }
}
