/*
 * Answers ButterKnife's bind request for SelectCityActivity by building a
 * SelectCityActivityUnbinder from the target activity, the finder and the source.
 */
package com.seldevo.cnb.view.comn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCityActivity_ViewBinder implements ViewBinder<SelectCityActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCityActivity target, Object source) {
    return new SelectCityActivityUnbinder<>(target, finder, source);
  }
}
