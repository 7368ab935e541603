/*
 * Lets ButterKnife bind an AnswerListFragment by building AnswerListFragmentViewBinding, which is
 * returned as the Unbinder.
 */
package com.seldevo.cnb.view.answer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerListFragment_ViewBinder implements ViewBinder<AnswerListFragment> {
  @Override
  public Unbinder bind(Finder finder, AnswerListFragment target, Object source) {
    return new AnswerListFragmentViewBinding<>(target, finder, source);
  }
}
