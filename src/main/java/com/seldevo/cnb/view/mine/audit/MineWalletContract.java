package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MineWalletContract {

    public interface View extends BaseView.DialogView {

        /**
         * 保存每项安全设置
         * @param settingType 设置的类型
         */
        void saveSecuritySetting(int settingType, long value);

        /**
         * Separate from saveSecuritySetting, which stores one setting at a time.
         */
        void submitSecurity();
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void showSecurityLoading();

        /**
         * seconds is passed as given; no range is enforced here.
         */
        void showCountdown(int seconds);

        void hideSecurityLoading();
    }


}
