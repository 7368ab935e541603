/*
 * Builds the intent that opens GuideActivity with the login status as a boolean extra, and
 * declares the guide view and a presenter whose one added action is enterApp.
 */
package com.seldevo.cnb.view.main.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.main.activity.GuideActivity;

public class GuideContract {

    public static Intent guideIntent(Context context, boolean loggedIn) {
        return new Intent(context, GuideActivity.class)
                .putExtra("EXTRA_LOGIN_STATUS", loggedIn);
    }

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void enterApp();

    }
}
