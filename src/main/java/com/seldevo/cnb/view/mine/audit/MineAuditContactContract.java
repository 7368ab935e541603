/*
 * Wires the contact audit form: the presenter offers pickCity and submit, and the view shows
 * either a city alone or a city with a place.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditContactActivity;

public class MineAuditContactContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditContactActivity.class);
    }

    public interface View extends InputContract.InputView {

        void showCity(String city);

        /**
         * Fills the city and the place together, separately from showCity.
         */
        void showAddress(String city, String place);

    }

    public interface Presenter extends InputContract.Validator {

        void pickCity();

        /**
         * Each SparseArray entry maps an int key to one field's text. A key that was never filled
         * reads back as null from get.
         */
        void submit(SparseArray<String> options);

    }

}
