/*
 * The entry point ButterKnife calls to bind an AnswerAddActivity, returning an
 * AnswerAddActivityBinding as the Unbinder.
 */
package com.seldevo.cnb.view.answer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerAddActivity_ViewBinder implements ViewBinder<AnswerAddActivity> {
  @Override
  public Unbinder bind(Finder finder, AnswerAddActivity target, Object source) {
    return new AnswerAddActivityBinding<>(target, finder, source);
  }
}
