/*
 * Runs the mobile-entry step for view types 0, 1 and 2 from the launch intent. submit validates
 * the number and asks the server whether it is registered, and checkAccountState accepts or
 * rejects that answer for the type. An accepted number opens mobile verification with request code
 * 201, and a RESULT_OK from that screen opens the password screen with the same type and the
 * returned LoginInfo. For every type except 1, validate also requires protocol agreement, which
 * onProtocolToggled or an OK result on request 202 sets.
 */
package com.seldevo.cnb.view.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.data.api.UserAuthApi;
import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.VerifyMobileIntents;
import com.seldevo.cnb.view.login.contract.MobileIntents;
import com.seldevo.cnb.view.login.contract.PasswordIntents;

import net.elvinia.app.library.http.MainThreadCall;

public class MobilePresenterImpl extends DefaultPresenter<MobileIntents.MobileView> implements MobileIntents.MobilePresenter {

    private UserAuthApi userService;
    /**
     * Comes from EXTRA_VIEW_TYPE and is -1 if absent. It decides which registration state
     * checkAccountState rejects and whether the protocol is required.
     */
    private int viewType;
    /**
     * Optional info from the launch intent, forwarded to verification unchanged. For type 2 it is
     * the info returned with WeChat code 100221.
     */
    private LoginInfo loginInfo;
    private boolean protocolAgreed;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                LoginInfo res = (LoginInfo) data.getSerializableExtra("EXTRA_RESULT");
                getView().openActivity(PasswordIntents.createPasswordIntent(context, res, viewType));
            } else if (requestCode == 202) {
                // An OK result on 202 counts as agreement, so the checkbox and submit state update
                // exactly as a manual toggle would.
                protocolAgreed = true;
                getView().setProtocolSelected(protocolAgreed);
                updateSubmitState();
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        userService = RetrofitServiceFactory.createService(UserAuthApi.class);
        viewType = intent.getIntExtra("EXTRA_VIEW_TYPE", -1);
        loginInfo = (LoginInfo) intent.getSerializableExtra("EXTRA_LOGIN_INFO");
        getView().showTitleForType(viewType);
    }

    @Override
    public void submit(SparseArray<String> inputValues) {
        final String mobile = inputValues.get(101);
        String errMsg = ValidateUtils.validatePhone(mobile);
        if (!TextUtils.isEmpty(errMsg)) {
            getView().showToastMessage(errMsg);
            return;
        }
        MainThreadCall<Result<Object>> call = userService.verifyMobile(mobile);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<Object>() {
            @Override
            public void handleError(int code, Object data, Throwable error) {
                // 100201 / 100202 report whether the mobile is already registered
                if (code != 100201 && code != 100202) {
                    super.handleError(code, data, error);
                } else {
                    // Code 100202 sets exists to true. For example, type 0 with 100202 shows the
                    // already-registered toast, while type 0 with 100201 goes on to verification.
                    checkAccountState(mobile, code == 100202);
                }
            }

            @Override
            public void onData(Object data) {
                // A plain success carries no answer about registration, so it is routed to onError
                // with code -100.
                onError(-100, new RuntimeException("response can not be 0."));
            }
        });
    }

    private void checkAccountState(final String mobile, boolean exists) {
        // Each branch stops at a state that type cannot use. Every other combination, including an
        // unknown type, falls through to verification.
        if (viewType == 1 && !exists) {
            getView().showToast(R.string.toast_recover_password_no_register);
            return;
        } else if (viewType == 0 && exists) {
            getView().showToast(R.string.toast_register_has_register);
            return;
        } else if (viewType == 2 && exists) {
            getView().showToast(R.string.toast_register_has_register_w);
            return;
        }
        getView().openActivityForResult(VerifyMobileIntents.verifyMobileIntent(context, mobile, viewType, loginInfo), 201);
    }

    @Override
    public void onProtocolToggled(boolean checked) {
        protocolAgreed = checked;
        getView().setProtocolSelected(protocolAgreed);
        updateSubmitState();
    }

    @Override
    public boolean validate(SparseArray<String> data) {
        // Type 1 never needs the protocol. Other types wait for protocolAgreed, which starts
        // false.
        return viewType == 1 || protocolAgreed;
    }
}
