/*
 * Finishes the password step. The launch intent supplies the type (0, 1 or 2), which picks the
 * title, tip and success toast, and the LoginInfo whose ticket authorizes setPassword. submit
 * checks the format, then the repeated entry, sends the request, and on success stores the session
 * and opens the main screen. onCancelRequested stores the same session without setting a password,
 * so leaving this screen still logs the user in.
 */
package com.seldevo.cnb.view.login.presenter;

import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.data.api.UserAuthApi;
import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.login.contract.PasswordIntents;
import com.seldevo.cnb.view.main.contract.MainContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.SpUtil;

public class SetPasswordPresenter extends DefaultPresenter<PasswordIntents.PasswordView> implements PasswordIntents.PasswordPresenter {

    private int passwordType;
    private LoginInfo loginInfo;

    /**
     * Stores the mobile under loginUser, which LoginPresenterImpl prefills on its next launch. It
     * requires the loginInfo delivered in the launch intent.
     */
    private void saveLoginState() {
        SessionStore.setUserInfo(loginInfo);
        SessionStore.setTicket(loginInfo.ticket);
        SpUtil.put("loginUser", loginInfo.userMobile);
    }

    @Override
    public void onCancelRequested() {
        saveLoginState();
        getView().openActivity(MainContract.mainIntent(context));
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // Is -1 when missing. An unknown type sets no title and no success toast, but success
        // still saves the session and navigates.
        passwordType = intent.getIntExtra("EXTRA_TYPE", -1);
        loginInfo = (LoginInfo) intent.getSerializableExtra("EXTRA_LOGIN_INFO");
        if (passwordType == 1) {
            getView().showTitleAndTip(context.getString(R.string.login_password_title_new), false);
        } else if (passwordType == 0) {
            getView().showTitleAndTip(context.getString(R.string.login_password_title), false);
        } else if (passwordType == 2) {
            // Only type 2 passes true for the tip flag.
            getView().showTitleAndTip(context.getString(R.string.login_password_title), true);
        }
    }

    @Override
    public void submit(SparseArray<String> inputValues) {
        String password = inputValues.get(101);
        // A non-null message means the check failed; the repeat field is compared only after the
        // format passes.
        String errMsg = ValidateUtils.validatePasswordFormat(password);
        if (errMsg != null) {
            getView().showToastMessage(errMsg);
        } else {
            String repeat = inputValues.get(102);
            errMsg = ValidateUtils.validatePasswordMatch(password, repeat);
            if (errMsg != null) {
                getView().showToastMessage(errMsg);
            } else {
                UserAuthApi userService = RetrofitServiceFactory.createService(UserAuthApi.class);
                // The ticket from the launch LoginInfo identifies the user to setPassword.
                MainThreadCall<Result<Object>> call = userService.setPassword(loginInfo.ticket, password);
                getView().attachCall(call);
                call.enqueue(new ResultCallback<Object>() {
                    @Override
                    public void onData(Object data) {
                        if (passwordType == 0) {
                            getView().showToastMessage(context.getResources().getString(R.string.toast_register_success));
                        } else if (passwordType == 1) {
                            getView().showToastMessage(context.getResources().getString(R.string.toast_passsword_success));
                        } else if (passwordType == 2) {
                            getView().showToastMessage(context.getResources().getString(R.string.toast_wecaht_success));
                        }

                        // The session is saved only after the server accepts the password.
                        saveLoginState();
                        getView().openActivity(MainContract.mainIntent(context));
                    }
                });
            }
        }
    }
}
