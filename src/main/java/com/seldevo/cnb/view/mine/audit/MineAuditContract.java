/*
 * Connects a View that displays a whole user profile with a presenter offering two separate entry
 * points, one for the advisor audit and one for the answer audit.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Shows a whole UserInfo; this contract defines no launch intent.
 */
public class MineAuditContract {

    public interface View extends BaseView.DialogView {

        void showUserInfo(UserInfo userInfo);
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void openAdvisorAudit();

        void openAnswerAudit();
    }


}
