/*
 * Binds AnswerEvaluaActivity's views for ButterKnife by returning an AnswerEvaluaActivityBinding
 * made from the target, finder and source; the Unbinder it returns undoes those bindings.
 */
package com.seldevo.cnb.view.answer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerEvaluaActivity_ViewBinder implements ViewBinder<AnswerEvaluaActivity> {
  @Override public Unbinder bind(Finder finder, AnswerEvaluaActivity target, Object source) {
    return new AnswerEvaluaActivityBinding<>(target, finder, source);
  }
}
