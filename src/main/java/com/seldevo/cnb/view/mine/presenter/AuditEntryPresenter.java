/*
 * Runs the entry screen for the two audit flows. It shows the cached user at once, refreshes it
 * from the server, and routes the advisor ("A") or answer ("S") action by the matching status
 * flag. Flag "N" opens a warning page whose OK result (101) loads the server audit and opens the
 * form. "X" does that load directly, "A" does nothing, and any other value opens a detail page. An
 * OK result from the form (102) reloads the user so the flags show the new status.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditFormContract;
import com.seldevo.cnb.view.mine.audit.MineAuditDetailContract;
import com.seldevo.cnb.view.mine.audit.MineAuditContract;
import com.seldevo.cnb.view.mine.audit.MineAuditWarnContract;
import net.elvinia.app.library.http.MainThreadCall;

public class AuditEntryPresenter extends BasePresenter<MineAuditContract.View> implements MineAuditContract.Presenter {
    private AdvisorApi dataService;

    private UserInfo userInfo;
    /**
     * The last chosen type, kept so the result handler can reopen the form for the same flow.
     */
    private String auditType;

    /**
     * Fetches the current user's audit and opens the form with it under code 102; a null body
     * becomes an empty draft.
     */
    private void loadAdvisorAudit(final String type) {
        MainThreadCall<Result<AdvisorAuditInfo>> call = dataService.getAudit(SessionStore.getUserInfo().userUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<AdvisorAuditInfo>() {
            @Override
            public void onData(AdvisorAuditInfo auditInfo) {
                if (auditInfo == null) {
                    auditInfo = new AdvisorAuditInfo();
                }
                getView().openActivityForResult(MineAuditFormContract.newIntent(context, type, auditInfo), 102);
            }

            @Override
            public void showMessage(int apiCode, AdvisorAuditInfo data, String message) {
                // Code 100301 opens the form with a null draft, which makes the form presenter
                // treat it as new and try its cached copy.
                if (apiCode == 100301) {
                    getView().openActivityForResult(MineAuditFormContract.newIntent(context, type, null), 102);
                } else {
                    super.showMessage(apiCode, data, message);
                }
            }
        });
    }

    private void loadUserInfo() {
        UserApi userApi = RetrofitServiceFactory.createService(UserApi.class);
        MainThreadCall<Result<UserInfo>> call = userApi.getUserInfo("");
        getView().attachCall(call);
        call.enqueue(new ResultCallback<UserInfo>() {
            @Override
            public void onData(UserInfo data) {
                // The field, the view and SessionStore are updated together, so later routing and
                // the other presenters read the same flags.
                userInfo = data;
                getView().showUserInfo(userInfo);
                SessionStore.setUserInfo(data);
            }
        });
    }

    @Override
    public void openAdvisorAudit() {
        auditType = "A";
        if ("N".equals(userInfo.advisor)) {
            getView().openActivityForResult(MineAuditWarnContract.newIntent(context, auditType), 101);
        } else if ("A".equals(userInfo.advisor)) {
            // under review, nothing to open
        } else if ("X".equals(userInfo.advisor)) {
            loadAdvisorAudit(auditType);
        } else {
            getView().openActivity(MineAuditDetailContract.newIntent(context, auditType));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 101 is the warning page returning OK, and 102 is the form returning OK.
            if (requestCode == 101) {
                loadAdvisorAudit(auditType);
            } else if (requestCode == 102) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        dataService = RetrofitServiceFactory.createService(AdvisorApi.class);
        // The cached user is shown immediately and then replaced when loadUserInfo returns.
        userInfo = SessionStore.getUserInfo();
        getView().showUserInfo(userInfo);
        loadUserInfo();
    }

    /**
     * Same flow as openAdvisorAudit, but keyed on the answer flag with type "S".
     */
    @Override
    public void openAnswerAudit() {
        auditType = "S";
        if ("N".equals(userInfo.answer)) {
            getView().openActivityForResult(MineAuditWarnContract.newIntent(context, auditType), 101);
        } else if ("A".equals(userInfo.answer)) {
            // under review, nothing to open
        } else if ("X".equals(userInfo.answer)) {
            loadAdvisorAudit(auditType);
        } else {
            getView().openActivity(MineAuditDetailContract.newIntent(context, auditType));
        }
    }
}
