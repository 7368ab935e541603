/*
 * Generic binder entry point for the web page activity: bind casts the target to WebPageActivity
 * and returns a new unbinder, which does the view lookups in its constructor.
 */
package com.seldevo.cnb.view.comn.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebPageActivity_ViewBinder implements ViewBinder {
  public Unbinder bindWebPage(Finder finder, WebPageActivity target, Object source) {
    return new WebPageActivityUnbinder<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindWebPage(finder, (WebPageActivity) target, source);
  }
}
