/*
 * Reuses the list contract for followed advisors. The presenter can confirm unfollowing an
 * advisor, given as an item, or open one, given as a list position.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.view.base.contract.ListContract;

public class MineFollowContract {

    public interface View extends ListContract.ListView {

    }

    public interface Presenter extends ListContract.ListModel {

        void confirmUnfollow(AdvisorInfo info);

        /**
         * position is passed as given; no range is enforced here.
         */
        void openAdvisor(int position);

    }

}
