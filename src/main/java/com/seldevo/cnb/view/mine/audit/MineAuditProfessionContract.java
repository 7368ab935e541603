/*
 * Wires the profession audit form as an editable list. newIntent hands the starting entries to
 * MineAuditProfessionActivity, and the presenter adds, deletes and submits entries. The view
 * offers per-row add and remove calls beside a full redraw of the list.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditProfessionActivity;

import java.io.Serializable;
import java.util.List;

public class MineAuditProfessionContract {

    public static Intent newIntent(Context context, List<ProfessionInfo> professionInfos) {
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        return new Intent(context, MineAuditProfessionActivity.class)
                .putExtra("EXTRA_PROFESSION_INFOS", (Serializable) professionInfos);
    }

    public interface View extends InputContract.InputView {

        /**
         * Shows the whole list; addProfessionView handles one item.
         */
        void showProfessions(List<ProfessionInfo> professions);

        void removeProfessionView(ProfessionInfo item);

        /**
         * Adds one item's row; showPos scrolls to it.
         */
        void addProfessionView(ProfessionInfo item, boolean showPos);

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * deleteProfession and removeProfessionView take the ProfessionInfo object itself, not a
         * position, so a row is matched by its item.
         */
        void deleteProfession(ProfessionInfo item);

        void addProfession();

        void submit(SparseArray<String> options);

    }

}
