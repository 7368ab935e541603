/*
 * Builds the intents that open MobileActivity with a view type, optionally carrying a LoginInfo,
 * and declares the presenter and view contracts that this screen and its presenter implement.
 */
package com.seldevo.cnb.view.login.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.login.activity.MobileActivity;

public class MobileIntents {
    /**
     * logType is stored under EXTRA_VIEW_TYPE. MobileActivity.showTitleForType recognises 0, 1 and
     * 2, and LoginActivity sends 0 and 1.
     */
    public static Intent createMobileIntent(Context context, int logType) {
        return new Intent(context, MobileActivity.class)
                .putExtra("EXTRA_VIEW_TYPE", logType);
    }

    public static Intent createMobileIntentWithInfo(Context context, int logType, LoginInfo loginInfo) {
        // Passing LoginInfo through putExtra requires it to be Parcelable or Serializable. It goes
        // under the same EXTRA_LOGIN_INFO key that PasswordIntents uses.
        return new Intent(context, MobileActivity.class)
                .putExtra("EXTRA_VIEW_TYPE", logType)
                .putExtra("EXTRA_LOGIN_INFO", loginInfo);
    }

    /**
     * MobileActivity passes onProtocolToggled the negation of the group's current selection.
     */
    public interface MobilePresenter extends InputContract.Validator {
        /** action to check protocol **/
        void onProtocolToggled(boolean protocolSelected);
        /** 提交输入内容 **/
        void submit(SparseArray<String> inputValues);
    }

    public interface MobileView extends InputContract.InputView {
        void setProtocolSelected(boolean selected);
        void showTitleForType(int viewType);
    }
}
