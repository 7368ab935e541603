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
        // The cast needs a list that is Serializable at runtime, such as ArrayList; any other List
        // throws ClassCastException here.
        return new Intent(context, MineAuditEducationActivity.class)
                .putExtra("EXTRA_EDUCATION_INFOS", (Serializable) educationInfos);
    }

    public interface Presenter extends InputContract.InputView {

        void saveEducation(EducationInfo item);

        /**
         * Visibility is set per item, apart from saving the item's other fields.
         */
        void setEducationVisible(EducationInfo item, boolean checked);

        /**
         * Saves the whole list; saveEducation handles one item.
         */
        void saveEducationList(List<EducationInfo> educations);

    }

    public interface View2 extends InputContract.Validator {

        void showEducation(EducationInfo item);

        void showEducationOptions(SparseArray<String> options);

        void clearEducationForm();

    }

}
