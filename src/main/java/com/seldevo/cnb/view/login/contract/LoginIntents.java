/*
 * Builds the intents that open LoginActivity and declares the presenter and view contracts that
 * the login screen and its presenter implement.
 */
package com.seldevo.cnb.view.login.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.login.activity.LoginActivity;

public class LoginIntents {
    public static Intent createRestartIntent(Context context) {
        // NEW_TASK together with CLEAR_TASK discards the existing task, so LoginActivity becomes
        // its only activity, and NEW_TASK also lets a non-activity Context start it.
        return new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent createWechatResultIntent(Context context, int errCode, String code) {
        // Packs an error code and a code string, with launch type 100, into an intent for
        // LoginActivity. The key strings must match whatever reads them.
        return new Intent(context, LoginActivity.class)
                .putExtra("EXTRA_LAUNCH_TYPE", 100)
                .putExtra("EXTRA_ERR_CODE", errCode)
                .putExtra("EXTRA_CODE", code);
    }

    /**
     * LoginActivity calls onWechatClicked and submit from its click handler and handleNewIntent
     * from onNewIntent.
     */
    public interface LoginPresenter extends InputContract.Validator {
        /** 微信登录 **/
        void onWechatClicked();
        /** 处理新的 Intent **/
        void handleNewIntent(Intent intent);
        /** 提交输入内容 **/
        void submit(SparseArray<String> inputValues);
    }

    public interface LoginView extends InputContract.InputView {
        /** 预填手机号 **/
        void fillMobile(String mobile);
    }
}
