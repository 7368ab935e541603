package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.InputContract;

public class MineFeedbackContract {

    public interface View extends InputContract.InputView {

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * The view shows the message as a plain string.
         */
        void showFeedbackMessage(String message);

    }

}
