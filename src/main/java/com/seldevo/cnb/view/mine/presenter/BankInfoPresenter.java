/*
 * Edits the payout part of the shared audit draft in SessionStore.advisorAuditInfo. Launch shows
 * any existing draft. Submit writes the form fields into it and finishes with RESULT_OK, and
 * nothing is sent to the server here.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditAccountContract;

public class BankInfoPresenter extends DefaultPresenter<MineAuditAccountContract.View> implements MineAuditAccountContract.Presenter {
    private AdvisorAuditInfo auditInfo;

    @Override
    public void handleLaunchIntent(Intent intent) {
        auditInfo = SessionStore.advisorAuditInfo;
        if(auditInfo != null) {
            getView().showAuditInfo(auditInfo);
        } else {
            // The form's draft is gone after a restart of the app: this step starts a new one.
            SessionStore.advisorAuditInfo = auditInfo = new AdvisorAuditInfo();
        }
    }

    @Override
    public void submit(SparseArray<String> options) {
        // Only the name (key 101) is validated. Keys 102 to 105 are stored as given, null
        // included.
        if(!ValidateUtils.isValidName(options.get(101))) {
            getView().showToastMessage("请输入有效的姓名");
            return;
        }
        auditInfo.bankUser = options.get(101);
        auditInfo.bankName = options.get(102);
        auditInfo.bankCard = options.get(103);
        auditInfo.payTaobao = options.get(104);
        auditInfo.payWeixin = options.get(105);
        // auditInfo refers to the same object as SessionStore.advisorAuditInfo, so the writes
        // above are what later readers of the draft see.
        getView().finishWithCode(Activity.RESULT_OK);
    }
}
