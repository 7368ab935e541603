/*
 * Answers ButterKnife's bind request for VerifyMobileActivity by building a
 * VerifyMobileActivityUnbinder from the target activity, the finder and the source.
 */
package com.seldevo.cnb.view.comn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyMobileActivity_ViewBinder implements ViewBinder<VerifyMobileActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyMobileActivity target, Object source) {
    return new VerifyMobileActivityUnbinder<>(target, finder, source);
  }
}
