/*
 * Shows the current user's advisor audit record. The title comes straight from EXTRA_TYPE, then
 * the record is fetched by the session user's userUniq and handed to showDetail. Only onData is
 * overridden, so errors follow ResultCallback's default handling.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditDetailContract;

import net.elvinia.app.library.http.MainThreadCall;

public class AuditStatusPresenter extends BasePresenter<MineAuditDetailContract.View> implements MineAuditDetailContract.Presenter {
    private AdvisorApi auditRepo;

    @Override
    public void handleLaunchIntent(Intent intent) {
        String type = intent.getStringExtra("EXTRA_TYPE");
        getView().showTitle(type);

        auditRepo = RetrofitServiceFactory.createService(AdvisorApi.class);
        // SessionStore.getUserInfo() must return a logged-in user here, because its userUniq is
        // read without a check.
        UserInfo user = SessionStore.getUserInfo();
        MainThreadCall<Result<AdvisorAuditInfo>> call = auditRepo.getAudit(user.userUniq);
        // Attached before enqueue so the view holds the call for its whole lifetime.
        getView().attachCall(call);
        call.enqueue(new ResultCallback<AdvisorAuditInfo>() {
            @Override
            public void onData(AdvisorAuditInfo data) {
                getView().showDetail(data);
            }
        });
    }
}
