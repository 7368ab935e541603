package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.InputContract;

public class MineFeedbackContract {

    public interface View extends InputContract.InputView {

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * The feedback text is passed as a plain string.
         */
        void submitFeedback(String feedback);

    }

}
