/*
 * Wires the credential audit form: newIntent hands the starting credential list to
 * MineAuditCredentialActivity. The view redraws the list and its images from whole lists, and the
 * presenter submits fields or acts on one image chosen by index.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditCredentialActivity;

import java.io.Serializable;
import java.util.List;

public class MineAuditCredentialContract {

    public static Intent newIntent(Context context, List<CredentialInfo> credentialInfos) {
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException. A null list passes the cast and is stored as a null extra.
        return new Intent(context, MineAuditCredentialActivity.class)
                .putExtra("EXTRA_CREDENTIAL_INFOS", (Serializable) credentialInfos);
    }

    public interface View extends InputContract.InputView {

        /**
         * Both take the whole list, not single items; showCredentials also fills the name.
         */
        void showCredentials(List<CredentialInfo> credentials);

        void showImages(List<CredentialInfo> credentials);

    }

    public interface Presenter extends InputContract.Validator {

        void submit(SparseArray<String> options);

        /**
         * openImage and showImageActions both take a position in the list, not a CredentialInfo.
         */
        void openImage(int index);

        void showImageActions(int index);

    }

}
