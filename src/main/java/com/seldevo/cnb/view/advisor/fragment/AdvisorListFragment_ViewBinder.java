/*
 * The entry point ButterKnife calls to bind an AdvisorListFragment, returning a new
 * AdvisorListFragmentBinder as its Unbinder.
 */
package com.seldevo.cnb.view.advisor.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvisorListFragment_ViewBinder implements ViewBinder<AdvisorListFragment> {
  @Override
  public Unbinder bind(Finder finder, AdvisorListFragment target, Object source) {
    return new AdvisorListFragmentBinder<>(target, finder, source);
  }
}
