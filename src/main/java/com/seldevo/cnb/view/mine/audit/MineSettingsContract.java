/*
 * Storage permission is a round trip: the View is asked through requestStoragePermission and
 * answers through onStoragePermission. Update checks and logout are plain presenter calls.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Pairs the presenter and view callbacks for the settings screen.
 */
public class MineSettingsContract {

    public interface View extends BaseView.DialogView {

        void requestStoragePermission();

    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void checkUpdate();

        void logout();

        void onStoragePermission(boolean granted);


    }

}
