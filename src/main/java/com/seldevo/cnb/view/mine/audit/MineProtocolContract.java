package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MineProtocolContract {

    public interface Presenter extends BaseView.BaseViewCallback {

    }

    public interface View extends BaseView.DialogView {

        /**
         * Takes the account type as a string and the agreement choice as a boolean.
         */
        void bindAccount(String type, boolean isAgree);

    }

}
