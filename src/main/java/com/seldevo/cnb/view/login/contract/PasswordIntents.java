/*
 * Builds the intent that opens PasswordActivity and declares the contracts between that screen and
 * its presenter.
 */
package com.seldevo.cnb.view.login.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.login.activity.PasswordActivity;

public class PasswordIntents {
    public static Intent createPasswordIntent(Context context, LoginInfo loginInfo, int resetPwdType) {
        // The LoginInfo and an int type travel as extras under EXTRA_LOGIN_INFO and EXTRA_TYPE,
        // and both keys are plain strings shared with whatever reads them.
        return new Intent(context, PasswordActivity.class)
                .putExtra("EXTRA_LOGIN_INFO", loginInfo)
                .putExtra("EXTRA_TYPE", resetPwdType);
    }
    /**
     * PasswordActivity calls onCancelRequested for app bar type 4 and calls submit with the form
     * values when the next button is clicked.
     */
    public interface PasswordPresenter extends InputContract.Validator {
        /** action to cancel **/
        void onCancelRequested();
        /** 提交输入内容 **/
        void submit(SparseArray<String> inputValues);
    }

    public interface PasswordView extends InputContract.InputView {
        /**
         * PasswordActivity applies the same showTip flag to the app bar's right item and to the
         * tip text.
         */
        void showTitleAndTip(String titleStr, boolean showTip);
    }
}
