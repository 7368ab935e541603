/*
 * Wires the education audit form as an editable list. newIntent hands the starting entries to
 * MineAuditEducationActivity, and the presenter adds, deletes and submits entries. The view offers
 * per-row add and remove calls beside a full redraw.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.view.base.contract.InputContract;
import com.seldevo.cnb.view.mine.activity.MineAuditEducationActivity;

import java.io.Serializable;
import java.util.List;

public class MineAuditEducationContract {

    public static Intent newIntent(Context context, List<EducationInfo> educationInfos) {
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        return new Intent(context, MineAuditEducationActivity.class)
                .putExtra("EXTRA_EDUCATION_INFOS", (Serializable) educationInfos);
    }

    public interface View extends InputContract.InputView {

        void removeEducationView(EducationInfo item);

        /**
         * Adds one item's row; showPos scrolls to it.
         */
        void addEducationView(EducationInfo item, boolean showPos);

        /**
         * Shows the whole list; addEducationView handles one item.
         */
        void showEducations(List<EducationInfo> educations);

    }

    public interface Presenter extends InputContract.Validator {

        /**
         * deleteEducation and removeEducationView take the EducationInfo object itself, not a
         * position, so a row is matched by its item.
         */
        void deleteEducation(EducationInfo item);

        void submit(SparseArray<String> options);

        void addEducation();

    }

}
