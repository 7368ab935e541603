/*
 * Binds AnswerDetailActivity's views for ButterKnife by returning an AnswerDetailActivityBinding
 * made from the target, finder and source; the Unbinder it returns undoes those bindings.
 */
package com.seldevo.cnb.view.answer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerDetailActivity_ViewBinder implements ViewBinder<AnswerDetailActivity> {
  @Override public Unbinder bind(Finder finder, AnswerDetailActivity target, Object source) {
    return new AnswerDetailActivityBinding<>(target, finder, source);
  }
}
