/*
 * Builds the intent for MineAuditWarnActivity with a caller-chosen audit type, and declares an
 * empty view and presenter pair.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineAuditWarnActivity;

public class MineAuditWarnContract {

    public static Intent newIntent(Context context, String auditType) {
        // MineAdvisorEditIntent fills this same key with a fixed value.
        return new Intent(context, MineAuditWarnActivity.class)
                .putExtra("EXTRA_AUDIT_TYPE", auditType);
    }

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }
}
