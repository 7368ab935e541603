/*
 * Edits the contact address of the shared audit draft, stored as one string "city detail". The
 * city comes from a city-picker activity and the detail from the form. Launch splits an existing
 * value back into the two parts, and validate reports the form ready only once a city is set.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;
import com.seldevo.cnb.view.mine.audit.MineAuditContactContract;

import java.util.ArrayList;
import java.util.List;

public class ContactAddressPresenter extends DefaultPresenter<MineAuditContactContract.View> implements MineAuditContactContract.Presenter {
    private AdvisorAuditInfo auditInfo;
    /**
     * Set either by parsing the stored address or from the picker result. It stays null until one
     * of them succeeds.
     */
    private String city;

    @Override
    public void pickCity() {
        // The province level is excluded, so the city picker returns the city name alone. Request
        // code 101 must match the check in handleActivityResult.
        List<Integer> excludedLevels = new ArrayList<Integer>();
        excludedLevels.add(CityInfo.LEVEL_PROVINCE);
        getView().openActivityForResult(SelectCityIntents.cityIntentWithList(context, excludedLevels), 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            // The picker's EXTRA_RESULT becomes the city used by submit and validate.
            // updateSubmitState is then called so the submit state follows the new city.
            city = data.getStringExtra("EXTRA_RESULT");
            getView().showCity(city);
            updateSubmitState();
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // Makes sure the draft exists before its contactAddr is read.
        SessionStore.ensureAuditDraft();
        auditInfo = SessionStore.advisorAuditInfo;
        if(!TextUtils.isEmpty(auditInfo.contactAddr)) {
            // The split limit of 2 keeps spaces inside the detail. "Shanghai Room 3 B" gives city
            // "Shanghai" and detail "Room 3 B". A value without a space is not shown, and city
            // stays null.
            String[] vals = auditInfo.contactAddr.split(" ", 2);
            if(vals.length == 2) {
                city = vals[0];
                getView().showAddress(vals[0], vals[1]);
            }
        }
    }

    @Override
    public void submit(SparseArray<String> options) {
        String detail = options.get(101);
        // This writes the same "city detail" format that handleLaunchIntent parses back.
        auditInfo.contactAddr = city + " " + detail;

        getView().finishWithCode(Activity.RESULT_OK);
    }

    /**
     * Only the city is required; the detail text may be empty.
     */
    @Override
    public boolean validate(SparseArray<String> options) {
        return !TextUtils.isEmpty(city);
    }
}
