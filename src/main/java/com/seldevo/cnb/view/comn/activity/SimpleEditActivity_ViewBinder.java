/*
 * Answers ButterKnife's bind request for SimpleEditActivity by building a
 * SimpleEditActivityUnbinder from the target activity, the finder and the source.
 */
package com.seldevo.cnb.view.comn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleEditActivity_ViewBinder implements ViewBinder<SimpleEditActivity> {
  @Override
  public Unbinder bind(Finder finder, SimpleEditActivity target, Object source) {
    return new SimpleEditActivityUnbinder<>(target, finder, source);
  }
}
