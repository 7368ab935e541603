/*
 * Builds the launch intent for the audit form and defines the calls between the form screen and
 * its presenter. The View receives data through setupView and showAuditInfo, and has submit turned
 * on or off through setSubmitEnabled. The Presenter answers each row tap, photo or portrait pick,
 * submit and back press with its own method, so the View holds no form logic.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineAuditFormActivity;

/**
 * Audit form (顾问资料): View is the screen, Presenter its presenter.
 */
public class MineAuditFormContract {

    /**
     * type is "A" (advisor) or "S" (answer). A null info makes the form load the cached draft.
     */
    public static Intent newIntent(Context context, String type, AdvisorAuditInfo info) {
        // The two extra keys are plain strings, so the form must read them back with exactly the
        // same text. AdvisorAuditInfo goes through a Serializable or Parcelable putExtra overload.
        return new Intent(context, MineAuditFormActivity.class)
                .putExtra("EXTRA_AUDIT_TYPE", type)
                .putExtra("EXTRA_AUDIT_INFO", info);
    }

    public interface View extends BaseView.DialogView {

        void showAuditInfo(AdvisorAuditInfo auditInfo);

        /**
         * initSubmit false hides the rows that only the advisor audit has.
         */
        void setupView(String title, boolean initSubmit);

        void setSubmitEnabled(boolean enabled);

    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void openIdentityPage();

        void openAccountPage();

        void openContactPage();

        void openProfessionPage();

        void openEducationPage();

        void openCertificatePage();

        void openFieldPage();

        void openTopicsPage();

        void openSelfIntroPage();

        void openProclaimPage();

        void pickPhoto();

        void pickPortrait();

        void submit();

        void onBackPressed();

    }

}
