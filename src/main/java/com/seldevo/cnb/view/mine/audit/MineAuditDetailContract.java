/*
 * Wires a read-only audit detail screen: newIntent passes a type string under EXTRA_TYPE, and the
 * view gets that type for its title and an AdvisorAuditInfo for the body.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineAuditDetailActivity;

public class MineAuditDetailContract {

    /**
     * type is stored as given, with no check. MineTradeDetailContract uses the same EXTRA_TYPE key
     * name for its own activity.
     */
    public static Intent newIntent(Context context, String type) {
        return new Intent(context, MineAuditDetailActivity.class)
                .putExtra("EXTRA_TYPE", type);
    }

    public interface View extends BaseView.DialogView {

        void showDetail(AdvisorAuditInfo info);

        void showTitle(String type);

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }

}
