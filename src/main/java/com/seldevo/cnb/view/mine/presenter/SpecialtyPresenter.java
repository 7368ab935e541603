/*
 * Edits the draft's specialty field, stored as one string joined with "、". Launch splits the
 * string into the selected list for the view. Submit rebuilds it from the picked items, writes it
 * back to SessionStore.advisorAuditInfo and finishes with RESULT_OK.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditFieldContract;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyPresenter extends BasePresenter<MineAuditFieldContract.View> implements MineAuditFieldContract.Presenter {
    private String specialty;

    /**
     * Filled once at launch from the stored string; it stays empty when nothing was stored.
     */
    private List<String> specialties = new ArrayList<>();

    @Override
    public void handleLaunchIntent(Intent intent) {
        SessionStore.ensureAuditDraft();
        specialty = SessionStore.advisorAuditInfo.specialty;
        if (!TextUtils.isEmpty(specialty)) {
            String[] vals = specialty.split("、");
            specialties.addAll(CommonUtils.toList(vals));
        }
        getView().showFields(specialties);
    }

    @Override
    public void submitFields(List<String> specialties) {
        String field = "";
        // Walking FIELD_OPTIONS instead of the selection keeps the stored order fixed and drops
        // anything that is not an option. Picks [B, A] with options [A, B, C] give "A、B".
        for (int i = 0; i < MineAuditFieldContract.FIELD_OPTIONS.length; i++) {
            if (specialties.contains(MineAuditFieldContract.FIELD_OPTIONS[i])) {
                field += MineAuditFieldContract.FIELD_OPTIONS[i] + "、";
            }
        }
        if (!TextUtils.isEmpty(field)) {
            // Cuts the trailing separator. When nothing was picked, field stays empty and is
            // stored as is.
            field = field.substring(0, field.lastIndexOf("、"));
        }
        SessionStore.advisorAuditInfo.specialty = field;
        getView().finishWithCode(Activity.RESULT_OK);
    }
}
