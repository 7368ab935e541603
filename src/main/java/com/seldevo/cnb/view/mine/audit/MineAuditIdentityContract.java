package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditIdentityActivity;

public class MineAuditIdentityContract {

    /**
     * Carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditIdentityActivity.class);
    }

    public interface View extends InputContract.InputView {

        void submitIdentity(AdvisorAuditInfo advisorAuditInfo);

        /**
         * Saves one identity entry from an int identity value and a card number string.
         */
        void saveIdentityItem(int identity, String cardNumber);

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * Options are keyed by int, not by list position.
         */
        void showIdentityOptions(SparseArray<String> options);

        void showIdentityType(int position);

    }

}
