/*
 * Builds the intent that opens WebPageActivity with a title and URL, and declares its contracts.
 * The presenter contract adds nothing to BaseView.BaseViewCallback, and the view's one extra call,
 * showPage, shows the title and loads the page.
 */
package com.seldevo.cnb.view.comn.nav;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.comn.activity.WebPageActivity;

public class WebPageIntents {
    public static Intent webPageIntent(Context context, String title, String pageUrl) {
        return new Intent(context, WebPageActivity.class)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_URL", pageUrl);
    }

    public interface WebPageView extends BaseView.DialogView {
        void showPage(String title, String pageUrl);
    }

    public interface WebPagePresenter extends BaseView.BaseViewCallback {
    }
}
