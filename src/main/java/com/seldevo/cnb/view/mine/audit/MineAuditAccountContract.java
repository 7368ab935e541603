/*
 * Wires the account audit form: newIntent opens MineAuditAccountActivity with no extras, the view
 * shows an AdvisorAuditInfo, and the presenter validates and submits the entered values.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditAccountActivity;

public class MineAuditAccountContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditAccountActivity.class);
    }

    public interface View extends InputContract.InputView {

        void showAuditInfo(AdvisorAuditInfo item);

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * Values arrive keyed by int in a SparseArray, so the keys need not be contiguous, and get
         * returns null for a key that was never put.
         */
        void submit(SparseArray<String> options);

    }

}
