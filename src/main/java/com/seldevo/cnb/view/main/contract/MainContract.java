/*
 * Supplies the intent that starts MainActivity, plus empty view and presenter interfaces for it.
 */
package com.seldevo.cnb.view.main.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.main.activity.MainActivity;

public class MainContract {

    public static Intent mainIntent(Context context) {
        // NEW_TASK together with CLEAR_TASK finishes the existing task before MainActivity starts,
        // so back cannot return to the login or password screens.
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }
}
