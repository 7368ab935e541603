/*
 * Builds the intent for SetHelpActivity with no extras, and declares a view and presenter that add
 * nothing to their base contracts.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.SetHelpActivity;

public class MineHelpContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, SetHelpActivity.class);
    }

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {



    }

}
