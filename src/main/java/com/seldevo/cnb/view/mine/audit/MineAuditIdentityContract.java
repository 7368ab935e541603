/*
 * Wires the identity audit form: the presenter picks an image for a given side and submits the
 * entered values. The view shows the stored audit record and the image chosen for each side.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditIdentityActivity;

public class MineAuditIdentityContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditIdentityActivity.class);
    }

    public interface View extends InputContract.InputView {

        void showAuditInfo(AdvisorAuditInfo advisorAuditInfo);

        /**
         * Shows one side of the identity card: 200 is the front, any other value the back.
         */
        void showIdentityImage(int side, String uri);

    }

    public interface Presenter extends InputContract.Validator {

        void submit(SparseArray<String> options);

        /**
         * pickImage and showIdentityImage both take side as a plain int, so the two ends must use
         * the same codes.
         */
        void pickImage(int side);

    }

}
