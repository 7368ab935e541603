/*
 * Answers ButterKnife's bind request for ReplyListActivity by building a ReplyListActivityUnbinder
 * from the target activity, the finder and the source.
 */
package com.seldevo.cnb.view.comn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyListActivity_ViewBinder implements ViewBinder<ReplyListActivity> {
  @Override
  public Unbinder bind(Finder finder, ReplyListActivity target, Object source) {
    return new ReplyListActivityUnbinder<>(target, finder, source);
  }
}
