package com.seldevo.cnb.view.main.contract;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MenuContract {

    public interface MenuPresenter extends BaseView.DialogView {

        void refresh();
    }

    public interface MenuView extends BaseView.BaseViewCallback {

        /**
         * The login state decides what the menu shows.
         */
        void setLoggedIn(boolean isLoggedIn);
    }
}
