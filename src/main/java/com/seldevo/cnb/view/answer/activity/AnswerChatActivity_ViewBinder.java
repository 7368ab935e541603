/*
 * Binds AnswerChatActivity's views for ButterKnife by returning an AnswerChatActivityBinding made
 * from the target, finder and source; the Unbinder it returns undoes those bindings.
 */
package com.seldevo.cnb.view.answer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnswerChatActivity_ViewBinder implements ViewBinder<AnswerChatActivity> {
  @Override public Unbinder bind(Finder finder, AnswerChatActivity target, Object source) {
    return new AnswerChatActivityBinding<>(target, finder, source);
  }
}
