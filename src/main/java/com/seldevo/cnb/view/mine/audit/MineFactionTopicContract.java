package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

import java.util.List;

public class MineFactionTopicContract {

    public interface Presenter extends ListContract.ListView {

    }

    public interface View2 extends ListContract.ListModel {

        void showFactionTopic(FactionTopicInfo info);

        /**
         * step is passed with the options, so each option list goes with one step.
         */
        void showFactionOptions(List<String> options, int step);

        void showFactionStep(int step);

        void hideFactionStep(int step);

        void highlightFactionStep(int step);

    }

}
