/*
 * Runs the splash screen: a version check and a login check start together, and the screen moves
 * on only after both have reported through markReady, and no sooner than two seconds after launch.
 * A newer version brings up an upgrade dialog whose choices both end in markReady, either directly
 * or after the permission request. The next screen is the guide on the first run; after that it is
 * main or login, depending on whether the stored ticket returned user info.
 */
package com.seldevo.cnb.view.main.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.comp.service.AppUpgradeService;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.bean.VersionInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.main.contract.GuideContract;
import com.seldevo.cnb.view.main.contract.MainContract;
import com.seldevo.cnb.view.main.contract.SplashContract;

import net.elvinia.app.library.util.AppUtil;
import net.elvinia.app.library.util.SpUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vlor.net.vlorpn.VlorPn;

public class SplashPresenterImpl extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    private UserApi userApi;
    /**
     * Time of launch, used to pad the splash to two seconds.
     */
    private long startTime;
    /**
     * Set by the first markReady call; the second call schedules navigation.
     */
    private boolean firstStepDone;
    private Handler handler;
    private boolean loggedIn;

    private void checkVersion() {
        userApi.getVersionInfo("A").enqueue(new ResultCallback<VersionInfo>() {
            @Override
            public void showMessage(int code, VersionInfo result, String message) {
                // A failed version check does not block start-up.
                markReady();
            }

            @Override
            public void onData(VersionInfo result) {
                // An update is offered only when the server's versNo is greater than the installed
                // version code.
                if (result.versNo > AppUtil.getVersionCode(context))
                    showUpgradeDialog(result);
                else
                    markReady();
            }
        });
    }

    private void showUpgradeDialog(VersionInfo info) {
        // The cancel listener continues start-up; choosing to update requests a permission first,
        // and onPermissionResult continues from there.
        getView().showAlert(info.versName, info.versDemo, "稍后再说", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                markReady();
            }
        }, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getView().requestPermission();
            }
        });
    }

    private void checkLogin() {
        // With no stored ticket the user is treated as logged out, and loggedIn stays false.
        if (TextUtils.isEmpty(SessionStore.getTicket())) {
            markReady();
        } else {
            userApi.getUserInfo("").enqueue(new Callback<Result<UserInfo>>() {
                @Override
                public void onResponse(Call<Result<UserInfo>> call, Response<Result<UserInfo>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().reqData != null) {
                        SessionStore.setUserInfo(response.body().reqData);
                        // Server time is taken from the HTTP Date header of this response.
                        DateUtils.setServerTime(response.headers().getDate("Date"));
                        VlorPn.bind("YOUR_VLORPN_APP_ID", response.body().reqData.userUniq);
                        loggedIn = true;
                        markReady();
                    } else {
                        // Non-success responses and empty bodies go through onFailure, so they get
                        // the same toast and markReady as network errors.
                        onFailure(call, new RuntimeException(String.valueOf(response.code())));
                    }
                }

                @Override
                public void onFailure(Call<Result<UserInfo>> call, Throwable error) {
                    if (!com.yongchun.library.c.e.a(CaiNiuBangApp.getInstance()))
                        getView().showToast(R.string.toast_no_network);
                    else
                        getView().showToast(R.string.toast_quest_error);
                    // Both toast branches end here, so a failed login check never holds up
                    // start-up.
                    markReady();
                }
            });
        }
    }

    // Both the version check and the login check call this; navigation happens after the second one.
    private synchronized void markReady() {
        if (!firstStepDone) {
            firstStepDone = true;
        } else {
            // The delay is 2000 ms minus the time since launch: checks that finish after 700 ms
            // wait 1300 ms more, and a negative delay posts the task to run as soon as possible.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time the delay ends, in which case nothing
                    // opens.
                    if (getView() != null)
                        openNextScreen();
                }
            }, 2000 - (System.currentTimeMillis() - startTime));
        }
    }

    private void openNextScreen() {
        // Until guideVersion reaches 1 the guide is shown. Storing 1 before opening the guide
        // means it appears once, and loggedIn is passed along so the guide can choose the next
        // screen.
        if (SpUtil.getInt("guideVersion") >= 1) {
            if (loggedIn)
                getView().openActivityAndFinish(MainContract.mainIntent(context), true);
            else
                getView().openActivityAndFinish(LoginIntents.createRestartIntent(context), true);
        } else {
            SpUtil.putInt("guideVersion", 1);
            getView().openActivityAndFinish(GuideContract.guideIntent(context, loggedIn), true);
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        startTime = System.currentTimeMillis();

        userApi = RetrofitServiceFactory.createService(UserApi.class);

        // A main-looper handler, so openNextScreen runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        checkVersion();
        checkLogin();
    }


    @Override
    public void onPermissionResult(boolean allGranted) {
        if (allGranted)
            context.startService(new Intent(context, AppUpgradeService.class));
        else
            getView().showToastMessage("没有获得系统权限，无法正常访问您的存储空间");
        // Called whether or not the permissions were granted, so start-up continues either way.
        markReady();
    }
}
