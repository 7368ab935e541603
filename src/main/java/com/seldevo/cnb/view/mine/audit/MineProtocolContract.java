/*
 * Lets a presenter hand agreement text to a dialog-capable View; the Presenter side declares
 * nothing beyond the base callback.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MineProtocolContract {

    public interface Presenter extends BaseView.BaseViewCallback {

    }

    public interface View extends BaseView.DialogView {

        /**
         * Takes the terms as an HTML string and whether to show the agree button.
         */
        void showAgreement(String content, boolean hasAgree);

    }

}
