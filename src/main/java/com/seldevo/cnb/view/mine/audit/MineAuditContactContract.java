package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditContactActivity;

public class MineAuditContactContract {

    /**
     * Starts the contact screen with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditContactActivity.class);
    }

    public interface View extends InputContract.InputView {

        void submitPhone(String phone);

        /**
         * Contact name and phone are submitted together, separately from submitPhone.
         */
        void submitContact(String contact, String contactPhone);

    }

    public interface Presenter extends InputContract.Validator {

        void showContactForm();

        void showContactOptions(SparseArray<String> options);

    }

}
