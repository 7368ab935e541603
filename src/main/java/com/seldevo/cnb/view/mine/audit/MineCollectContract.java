/*
 * Reuses the shared list contract for a list of answers, with one extra presenter call to confirm
 * removing an answer.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

public class MineCollectContract {

    /**
     * Adds nothing to the list contract; only Presenter adds confirmCancelCollect.
     */
    public interface View extends ListContract.ListView{

    }

    public interface Presenter extends ListContract.ListModel {

        /**
         * Takes the AnswerInfo item itself rather than a list position.
         */
        void confirmCancelCollect(AnswerInfo info);

    }

}
