/*
 * Reads the page title and URL from the launch intent and hands both to the view to show; it keeps
 * no state of its own.
 */
package com.seldevo.cnb.view.comn.presenter;

import android.content.Intent;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.WebPageIntents;

public class WebPagePresenter extends BasePresenter<WebPageIntents.WebPageView> implements WebPageIntents.WebPagePresenter {

  @Override public void handleLaunchIntent(Intent intent) {
    String title = intent.getStringExtra("EXTRA_TITLE");
    String url = intent.getStringExtra("EXTRA_URL");
    getView().showPage(title, url);
  }
}
