/*
 * Withdrawal is split across both sides: startWithdraw on the Presenter, showWithdrawInput on the
 * View, then withdraw with the entered amount. The balance is an int, while income is a long.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MineWalletContract {

    public interface View extends BaseView.DialogView {

        /**
         * Both amounts are in fen.
         */
        void showBalance(int balance, long income);

        void showWithdrawInput();
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void startWithdraw();

        /**
         * amount is in fen and passed as given; no range is enforced here.
         */
        void withdraw(int amount);

        void openTrades();
    }


}
