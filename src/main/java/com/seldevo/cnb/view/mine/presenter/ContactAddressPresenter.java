package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;
import com.seldevo.cnb.view.mine.audit.MineAuditContactContract;

import java.util.ArrayList;
import java.util.List;

public class ContactAddressPresenter extends DefaultPresenter<MineAuditContactContract.Presenter> implements MineAuditContactContract.View2 {
    private AdvisorAuditInfo auditInfo;
    private String province;

    @Override
    public void showContactForm() {
        // A level list holding only 0 is passed to the city picker. Request code 101 must match
        // the check in handleActivityResult.
        List<Integer> levels = new ArrayList<Integer>();
        levels.add(0);
        getView().openActivityForResult(SelectCityIntents.cityIntentWithList(context, levels), 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            province = data.getStringExtra("EXTRA_RESULT");
            getView().submitPhone(province);
            updateSubmitState();
        }
    }

    @Override
    public void onNewIntent2(Intent intent) {
        SessionStore.ensureAuditDraft();
        auditInfo = SessionStore.advisorAuditInfo;
        if(!TextUtils.isEmpty(auditInfo.contactAddr)) {
            String[] vals = auditInfo.contactAddr.split(" ", 2);
            if(vals.length == 2) {
                province = vals[0];
                getView().submitContact(vals[0], vals[1]);
            }
        }
    }

    @Override
    public void showContactOptions(SparseArray<String> options) {
        String detail = options.get(101);
        // This writes the same "province detail" format that onNewIntent2 parses back.
        auditInfo.contactAddr = province + " " + detail;

        getView().finishWithCode(Activity.RESULT_OK);
    }

    /**
     * Only the province is required; the detail text may be empty.
     */
    @Override
    public boolean validate(SparseArray<String> options) {
        return !TextUtils.isEmpty(province);
    }
}
