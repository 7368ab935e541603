/*
 * Checks an SMS code for a mobile number, then completes one of three flows chosen by a type code:
 * register, recover password or bind a third-party login. Launch stores the number, type and login
 * info, creates the auth service and sets the action label. A successful code request starts a
 * sixty-second countdown that disables the action and shows the seconds left; a failed request
 * re-enables the action at once. A valid code goes to the flow's endpoint, and the returned login
 * info goes back to the caller.
 */
package com.seldevo.cnb.view.comn.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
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

import net.elvinia.app.library.http.MainThreadCall;

public class VerifyMobilePresenter extends DefaultPresenter<VerifyMobileIntents.VerifyMobileView> implements VerifyMobileIntents.VerifyMobilePresenter {
  private int loginType;
  private String mobile;
  private UserAuthApi authService;
  private LoginInfo loginInfo;
  /**
   * Counts down 60000 ms in 1000 ms steps, so the label updates about once per second; the same
   * timer is started again on each resend.
   */
  private SmsCountDownTimer countDownTimer = new SmsCountDownTimer(60000, 1000);

  @Override public void handleLaunchIntent(Intent intent) {
    authService = RetrofitServiceFactory.createService(UserAuthApi.class);
    mobile = intent.getStringExtra("EXTRA_MOBILE");
    loginType = intent.getIntExtra("EXTRA_TYPE", -1);
    loginInfo = (LoginInfo) intent.getSerializableExtra("EXTRA_LOGIN_INFO");

    getView().showTip("将向手机号" + mobile + "发送验证码");
    getView().setActionState(true, context.getString(R.string.comn_verify_mobile_get));
  }

  @Override public void submitCode(SparseArray<String> inputValues) {
    // The code is read from key 101 of the input values; a non-null validator message stops the
    // submission and is shown as a toast.
    String code = inputValues.get(101);
    String errorMesg = ValidateUtils.validateSmsCode(code);
    if (errorMesg != null) {
      getView().showToastMessage(errorMesg);
    } else {
      // goto next if code is ok
      submitCode(code);
    }
  }

  @Override public void resendCode() {
    MainThreadCall<Result<Object>> call = authService.sendSmsCode(mobile);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<Object>() {
      @Override public void showMessage(int code, Object object, String message) {
        super.showMessage(code, object, message);
        // After the default message handling, a failed send re-enables the action with the second
        // label.
        getView().setActionState(true, context.getResources().getString(R.string.comn_verify_mobile_get2));
      }

      @Override public void onData(Object result) {
        countDownTimer.start();
        getView().showToast(R.string.toast_get_sms_code_success);
      }
    });
  }

  // 0: register, 1: recover password, 2: bind third-party login
  private void submitCode(String code) {
    // A type outside 0 to 2 sends nothing and leaves the screen open.
    if (loginType == 0) {
      registerWithCode(mobile, code);
    } else if (loginType == 1) {
      recoverPassword(mobile, code);
    } else if (loginType == 2) {
      registerWithOpenId(mobile, code);
    }
  }

  private void registerWithCode(String mobile, String code) {
    MainThreadCall<Result<LoginInfo>> call = authService.registerByMobile(mobile, code);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<LoginInfo>() {
      @Override public void onData(LoginInfo result) {
        getView().finishWithResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", result));
      }
    });
  }

  private void recoverPassword(String mobile, String code) {
    MainThreadCall<Result<LoginInfo>> call = authService.recoverPassword(mobile, code);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<LoginInfo>() {
      @Override public void onData(LoginInfo result) {
        getView().finishWithResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", result));
      }

    });
  }

  private void registerWithOpenId(String mobile, String code) {
    // Only this flow reads loginInfo, using the token and openid taken from the launch intent.
    MainThreadCall<Result<LoginInfo>> call = authService.registerWithOpenId(loginInfo.token, loginInfo.openid, mobile, code);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<LoginInfo>() {
      @Override public void onData(LoginInfo result) {
        getView().finishWithResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", result));
      }
    });
  }

  private class SmsCountDownTimer extends CountDownTimer {

    public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onFinish() {
      // If the view is gone, the timer cancels itself instead of updating it.
      if (getView() != null) {
        getView().setActionState(true, context.getString(R.string.comn_verify_mobile_get2));
      } else {
        cancel();
      }
    }

    @Override public void onTick(long millisUntilFinished) {
      if (getView() != null) {
        // Shows whole seconds left, so 59999 ms is shown as 59; the action stays disabled until
        // onFinish re-enables it.
        getView().setActionState(false, String.valueOf(millisUntilFinished / 1000));
      } else {
        cancel();
      }
    }
  }

}
