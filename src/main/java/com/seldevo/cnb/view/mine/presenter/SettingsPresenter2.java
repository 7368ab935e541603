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
import com.seldevo.cnb.view.mine.audit.MineAdvisorEditContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.AppUtil;
import net.elvinia.app.library.util.SpUtil;

import vlor.net.vlorpn.VlorPn;

/**
 * 更新数据类
 */
public class SettingsPresenter2 extends BasePresenter<MineAdvisorEditContract.Presenter> implements MineAdvisorEditContract.View2 {
    private UserApi accountApi;

    @Override
    public void onNewIntent2(Intent intent) {
        accountApi = RetrofitServiceFactory.createService(UserApi.class);
    }

    @Override
    public void showProgress() {
        MainThreadCall<Result<VersionInfo>> call = accountApi.getVersionInfo("A");
        getView().attachCall(call);
        call.enqueue(new ResultCallback<VersionInfo>() {
            @Override
            public void onSuccess2(final VersionInfo versionInfo) {
                // An update is offered only when the server's versNo is greater than the installed
                // version code. An equal value counts as latest.
                boolean isLatest = versionInfo.versNo <= AppUtil.getVersionCode(context);
                if (isLatest) {
                    getView().showToast(R.string.toast_version_new);
                } else {
                    getView().showAlert(versionInfo.versName, versionInfo.versDemo, "稍后再说", null, "立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping update only requests storage permission. The upgrade service
                            // is not started here.
                            getView().onSubmit();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        getView().showAlert("", "确定退出当前账号？", "取消", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 服务器上退出
                accountApi.logout("").enqueue(new ResultCallback<Object>() {
                    // Server logout runs fire-and-forget: messages and results are ignored, and
                    // the local cleanup below does not wait for the reply.
                    @Override
                    public void showMessage(int type, Object data, String message) {
                        // no op
                    }

                    @Override
                    public void onSuccess2(Object sessionInfo) {
                        // no op
                    }
                });
                // sp中清除
                SpUtil.remove("ticket");
                // ticket and userInfo are removed from sp before the push unbind, which still
                // reads userUniq from SessionStore.
                SpUtil.remove("userInfo");
                // 推送的
                VlorPn.unbind("YOUR_VLORPN_APP_ID", SessionStore.getUserInfo().userUniq);
                getView().startIntent(LoginIntents.createRestartIntent(context));
            }
        });
    }

    @Override
    public void setEditable(boolean editable) {
        if (editable) {
            // The upgrade service starts only when editable is true. Otherwise the user only gets
            // a toast.
            context.startService(new Intent(context, AppUpgradeService.class));
        } else {
            getView().showToastMessage("没有获得系统权限，无法正常访问您的存储空间");
        }
    }
}
