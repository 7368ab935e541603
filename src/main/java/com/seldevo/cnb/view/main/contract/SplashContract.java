/*
 * Defines a two-way permission handshake: the View is asked to requestPermission, and its outcome
 * returns to the Presenter through onPermissionResult.
 */
package com.seldevo.cnb.view.main.contract;

import com.seldevo.cnb.view.base.contract.BaseView;

public class SplashContract {

    public interface View extends BaseView.DialogView {

        void requestPermission();
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        /**
         * The answer to requestPermission: true when the storage permission is granted.
         */
        void onPermissionResult(boolean allGranted);
    }
}
