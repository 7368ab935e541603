/*
 * Backs the settings screen: it checks for a newer app version, logs the user out, and starts the
 * upgrade service once storage permission is granted. handleLaunchIntent must run first, because
 * it creates accountApi, which checkUpdate and logout both use. The update path runs checkUpdate,
 * then the view's permission request, then onStoragePermission.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.comp.service.AppUpgradeService;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.VersionInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.mine.audit.MineSettingsContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.AppUtil;
import net.elvinia.app.library.util.SpUtil;

import vlor.net.vlorpn.VlorPn;

/**
 * 更新数据类
 */
public class SettingsPresenter extends BasePresenter<MineSettingsContract.View> implements MineSettingsContract.Presenter {
    private UserApi accountApi;

    @Override
    public void handleLaunchIntent(Intent intent) {
        accountApi = RetrofitServiceFactory.createService(UserApi.class);
    }

    @Override
    public void checkUpdate() {
        MainThreadCall<Result<VersionInfo>> call = accountApi.getVersionInfo("A");
        // Attached to the view before enqueue, like the other requests here.
        getView().attachCall(call);
        call.enqueue(new ResultCallback<VersionInfo>() {
            @Override
            public void onData(final VersionInfo versionInfo) {
                // Compares the server's versNo with the installed versionCode. Server 12 against
                // installed 12 counts as latest; server 13 against 12 offers the update dialog.
                boolean isLatest = versionInfo.versNo <= AppUtil.getVersionCode(context);
                if (isLatest) {
                    getView().showToast(R.string.toast_version_new);
                } else {
                    getView().showAlert(versionInfo.versName, versionInfo.versDemo, "稍后再说", null, "立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming does not start a download. It asks for storage
                            // permission, and the answer returns through onStoragePermission.
                            getView().requestStoragePermission();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void logout() {
        // Everything below runs only after the user confirms. The server logout is sent without
        // waiting; both of its callbacks are empty. The stored ticket and userInfo are then
        // cleared and the login screen is opened, whatever the server answers.
        getView().showAlert("", "确定退出当前账号？", "取消", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 服务器上退出
                accountApi.logout("").enqueue(new ResultCallback<Object>() {
                    @Override
                    public void showMessage(int type, Object data, String message) {
                        // no op
                    }

                    @Override
                    public void onData(Object sessionInfo) {
                        // no op
                    }
                });
                // sp中清除
                SpUtil.remove("ticket");
                SpUtil.remove("userInfo");
                // 推送的
                VlorPn.unbind("YOUR_VLORPN_APP_ID", SessionStore.getUserInfo().userUniq);
                // createRestartIntent opens the login flow as the next screen.
                getView().openActivity(LoginIntents.createRestartIntent(context));
            }
        });
    }

    @Override
    public void onStoragePermission(boolean granted) {
        if (granted) {
            // The upgrade service starts only when granted is true. Otherwise the user only gets
            // a toast.
            context.startService(new Intent(context, AppUpgradeService.class));
        } else {
            getView().showToastMessage("没有获得系统权限，无法正常访问您的存储空间");
        }
    }
}
