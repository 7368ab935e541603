/*
 * Wires the field selection screen: FIELD_OPTIONS holds the choices, the view shows picked fields,
 * and the presenter submits them.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineAuditFieldActivity;

import java.util.List;

public class MineAuditFieldContract {

    /**
     * Holds nine labels in display order. showFields and submitFields both pass strings, so a
     * picked field travels as its label text rather than as an index into this array.
     */
    public static final String[] FIELD_OPTIONS = new String[]{
            "财务会计",
            "财务管理",
            "财务分析",
            "税务管理",
            "成本管理",
            "资金管理",
            "财务共享",
            "职业生涯",
            "其他",
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, MineAuditFieldActivity.class);
    }

    public interface View extends BaseView.DialogView {

        void showFields(List<String> fields);

    }

    public interface Presenter extends BaseView.BaseViewCallback{

        void submitFields(List<String> fields);

    }

}
