/*
 * Drives the login screen through two paths: a password login started by submit and a WeChat login
 * started by onWechatClicked, which finishes in handleNewIntent when the authorization result
 * arrives. Both paths rely on the UserAuthApi service built in handleLaunchIntent, which also
 * prefills the last mobile used. Each request is attached to the view. On success the user info
 * and ticket go into SessionStore, the user's unique id is bound with VlorPn, and the main screen
 * opens. Server codes for an unregistered account, a missing password or an unbound WeChat user
 * redirect to the registration, mobile verification or mobile binding screens instead of showing
 * the message.
 */
package com.seldevo.cnb.view.login.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.api.UserAuthApi;
import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.VerifyMobileIntents;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.login.contract.MobileIntents;
import com.seldevo.cnb.view.login.contract.PasswordIntents;
import com.seldevo.cnb.view.main.contract.MainContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.SpUtil;

import vlor.net.vlorpn.VlorPn;

public class LoginPresenterImpl extends DefaultPresenter<LoginIntents.LoginView> implements LoginIntents.LoginPresenter {

    private UserAuthApi loginService;

    /**
     * mobile is final because both the success path and the no-password dialog read it after the
     * asynchronous request returns.
     */
    private void login(final String mobile, String password) {
        MainThreadCall<Result<LoginInfo>> call = loginService.loginWithPassword(mobile, password);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<LoginInfo>() {
            @Override
            public void showMessage(int code, LoginInfo info, String message) {
                // 100201: account not registered, 100212: no password set yet
                if (code == 100201) {
                    getView().showAlert(null, "您还没有注册，现在去注册吗？", "取消", null, "注册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Type 0 is the mobile screen mode that MobilePresenterImpl rejects
                            // when the number is already registered.
                            getView().openActivity(MobileIntents.createMobileIntent(context, 0));
                        }
                    });
                } else if (code == 100212) {
                    getView().showAlert(null, "您还未设置过密码，现在去设置吗？", "取消", null, "设置密码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 101 ties this to handleActivityResult, which continues
                            // only on RESULT_OK.
                            getView().openActivityForResult(VerifyMobileIntents.verifyMobileIntent(context, mobile, 1, null), 101);
                        }
                    });
                } else {
                    // Every other code, the two redirects aside, gets ResultCallback's default
                    // message handling.
                    super.showMessage(code, info, message);
                }
            }

            // The session is stored before navigating. The mobile is saved under "loginUser" so
            // handleLaunchIntent can prefill it next time.
            @Override
            public void onData(LoginInfo info) {
                SessionStore.setUserInfo(info);
                SessionStore.setTicket(info.ticket);
                SpUtil.put("loginUser", mobile);
                VlorPn.bind("YOUR_VLORPN_APP_ID", info.userUniq);
                // MainContract's intent clears the task, so the login screen is not left on the
                // back stack.
                getView().openActivity(MainContract.mainIntent(context));
                getView().showToast(R.string.toast_login_success);
            }
        });
    }

    @Override
    public void onWechatClicked() {
        // Only -100 and -101 are treated as failures; any other value means the request was
        // started, and its answer comes back later through handleNewIntent.
        final int result = WeChatUtils.loginWeChat(context);
        if (result == -100) {
            getView().showToast(R.string.toast_login_wechat_uninstall);
        } else if (result == -101) {
            getView().showToast(R.string.toast_login_wechat_unsupport);
        } else {
            getView().showToast(R.string.toast_login_wechat_start);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the password-setup verification launched from login uses code 101; cancelled or
        // other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // The LoginInfo returned by verification is passed to the password screen with type 1.
            LoginInfo loginInfo = (LoginInfo) data.getSerializableExtra("EXTRA_RESULT");
            getView().openActivity(PasswordIntents.createPasswordIntent(context, loginInfo, 1));
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // Both login paths use loginService, so handleLaunchIntent must run before either one.
        loginService = RetrofitServiceFactory.createService(UserAuthApi.class);

        // Reads the mobile saved by an earlier password login or by SetPasswordPresenter; a
        // missing or empty value leaves the field blank.
        String mobile = SpUtil.getString("loginUser");
        if (!TextUtils.isEmpty(mobile)) {
            getView().fillMobile(mobile);
        }
    }

    /**
     * Gets the form values: 201 is the mobile and 202 the password. Checks run in order, and only
     * the first failing message is shown.
     */
    @Override
    public void submit(SparseArray<String> inputValues) {
        final String mobile = inputValues.get(201);
        final String password = inputValues.get(202);
        // The validators return an empty or null message when the input is valid, so a non-empty
        // string is the error to show.
        String errMsg = ValidateUtils.validatePhone(mobile);
        if (!TextUtils.isEmpty(errMsg)) {
            getView().showToastMessage(errMsg);
            return;
        }
        errMsg = ValidateUtils.validatePasswordPresent(password);
        if (!TextUtils.isEmpty(errMsg)) {
            getView().showToastMessage(errMsg);
            return;
        }
        login(mobile, password);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        // launch type 100 carries the WeChat authorization result; error code 0 means success
        if (intent != null && intent.getIntExtra("EXTRA_LAUNCH_TYPE", -1) == 100) {
            // A missing error code reads as -1. Like any non-zero code, it skips the request
            // without showing a message.
            int errCode = intent.getIntExtra("EXTRA_ERR_CODE", -1);
            if (errCode == 0) {
                String code = intent.getStringExtra("EXTRA_CODE");
                // Exchanges the authorization code for a login using the service built in
                // handleLaunchIntent.
                MainThreadCall<Result<LoginInfo>> call = loginService.weixinLogin(code);
                getView().attachCall(call);
                call.enqueue(new ResultCallback<LoginInfo>() {
                    @Override
                    public void showMessage(int code, LoginInfo info, String message) {
                        if (code == 100221) {
                            // Code 100221 passes the returned info to the mobile screen as type 2,
                            // where the mobile to bind must not already be registered.
                            getView().openActivity(MobileIntents.createMobileIntentWithInfo(context, 2, info));
                        } else {
                            super.showMessage(code, info, message);
                        }
                    }

                    @Override
                    public void onData(LoginInfo info) {
                        // Unlike the password login, this success path neither saves loginUser nor
                        // shows the success toast.
                        SessionStore.setUserInfo(info);
                        SessionStore.setTicket(info.ticket);
                        VlorPn.bind("YOUR_VLORPN_APP_ID", info.userUniq);
                        getView().openActivity(MainContract.mainIntent(context));
                    }
                });
            }
        }
    }
}
