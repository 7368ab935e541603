/*
 * Builds the intent that opens MineAdvisorEditActivity with a user record and an audit record
 * attached, and the audit type fixed to "E".
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.mine.activity.MineAdvisorEditActivity;

public class MineAdvisorEditIntent {

    public static Intent newIntent(Context context, UserInfo userInfo, AdvisorAuditInfo
            auditInfo) {
        // Each extra goes under a string key that the activity must read back by the same name.
        // MineAuditWarnContract fills EXTRA_AUDIT_TYPE too, but with a value the caller chooses.
        return new Intent(context, MineAdvisorEditActivity.class)
                .putExtra("EXTRA_USER_INFO", userInfo)
                .putExtra("EXTRA_AUDIT_INFO", auditInfo)
                .putExtra("EXTRA_AUDIT_TYPE", "E");
    }

}
