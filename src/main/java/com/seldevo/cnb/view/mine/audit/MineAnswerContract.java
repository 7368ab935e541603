package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

public class MineAnswerContract {

    /**
     * Adds nothing to the list contract; only View2 adds showAnswer.
     */
    public interface Presenter extends ListContract.ListView{

    }

    public interface View2 extends ListContract.ListModel {

        void showAnswer(AnswerInfo info);

    }

}
