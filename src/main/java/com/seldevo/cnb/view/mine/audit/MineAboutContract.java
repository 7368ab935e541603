/*
 * Pairs the about screen's view and presenter, and builds the intent that opens SetAboutActivity
 * with no extras.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.SetAboutActivity;

public class MineAboutContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, SetAboutActivity.class);
    }

    public interface View extends BaseView.DialogView {

        /**
         * Shows the version text as given.
         */
        void showVersion(String version);
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        /**
         * Returns nothing, so anything it fetches can reach the screen only through View methods
         * such as showVersion.
         */
        void callService();

    }

}
