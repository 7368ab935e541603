/*
 * Builds the intent for VerifyMobileActivity, carrying the login info, the mobile number and a
 * type code. It also declares the screen's contracts: the presenter drives the tip and the resend
 * control, and the view hands back the code values and resend taps.
 */
package com.seldevo.cnb.view.comn.nav;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.comn.activity.VerifyMobileActivity;

/**
 * 输入手机验证码界面导航
 */

public class VerifyMobileIntents {
    public static Intent verifyMobileIntent(Context context, String mobile, int type, LoginInfo info) {
        return new Intent(context, VerifyMobileActivity.class)
                .putExtra("EXTRA_LOGIN_INFO", info)
                .putExtra("EXTRA_MOBILE", mobile)
                .putExtra("EXTRA_TYPE", type);
    }

    public interface VerifyMobileView extends InputContract.InputView {
        void showTip(String mobile);

        void setActionState(boolean sending, String text);
    }

    public interface VerifyMobilePresenter extends InputContract.Validator {
        void submitCode(SparseArray<String> values);

        void resendCode();
    }
}
