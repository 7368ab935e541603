/*
 * Sends the user from the guide screen to either the main screen or the login screen, closing the
 * guide, depending on the login flag read from the launch intent.
 */
package com.seldevo.cnb.view.main.presenter;

import android.content.Intent;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.main.contract.GuideContract;
import com.seldevo.cnb.view.main.contract.MainContract;

public class GuidePresenterImpl extends BasePresenter<GuideContract.View> implements GuideContract.Presenter {
    private boolean loggedIn;

    @Override
    public void enterApp() {
        if (loggedIn)
            getView().openActivityAndFinish(MainContract.mainIntent(context), true);
        else
            getView().openActivityAndFinish(LoginIntents.createRestartIntent(context), true);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // A missing extra reads as false, so enterApp then opens the login screen.
        loggedIn = intent.getBooleanExtra("EXTRA_LOGIN_STATUS", false);
    }

}
