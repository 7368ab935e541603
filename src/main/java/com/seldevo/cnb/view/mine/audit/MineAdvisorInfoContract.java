package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

public class MineAdvisorInfoContract {

    public interface Presenter extends ListContract.ListView {

    }

    public interface View2 extends ListContract.ListModel {

        void showAdvisorInfo(AdvisorInfo info);

        /**
         * step is passed as given; no range is enforced here.
         */
        void showAdvisorStep(int step);

    }

}
