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
        // The cast needs a list that is Serializable at runtime, such as ArrayList; any other List
        // throws ClassCastException here.
        return new Intent(context, MineAuditProfessionActivity.class)
                .putExtra("EXTRA_PROFESSION_INFOS", (Serializable) professionInfos);
    }

    public interface View extends InputContract.InputView {

        /**
         * Saves the whole list; saveProfession handles one item.
         */
        void saveProfessionList(List<ProfessionInfo> professions);

        void saveProfession(ProfessionInfo item);

        /**
         * Visibility is set per item, apart from saving the item's other fields.
         */
        void setProfessionVisible(ProfessionInfo item, boolean checked);

    }

    public interface Presenter extends InputContract.Validator {

        void showProfession(ProfessionInfo item);

        void clearProfessionForm();

        void showProfessionOptions(SparseArray<String> options);

    }

}
