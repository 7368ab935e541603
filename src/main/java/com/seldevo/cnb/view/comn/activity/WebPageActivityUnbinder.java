/*
 * Binds the web page activity's progress bar and web view by id on top of the base bindings.
 * unbind runs the base unbind, then nulls both fields so the activity no longer holds the views.
 */
package com.seldevo.cnb.view.comn.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Finder;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivityUnbinder;

public class WebPageActivityUnbinder<T extends WebPageActivity> extends BaseActivityUnbinder<T> {
  public WebPageActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
