package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.mine.activity.MineTradeDetailActivity;

public class MineTradeDetailContract {

    /**
     * month and type are stored as given, with no format check, and the presenter's
     * loadTradeDetail takes the same pair.
     */
    public static Intent newIntent(Context context, String month, String type) {
        return new Intent(context, MineTradeDetailActivity.class)
                .putExtra("EXTRA_MONTH", month)
                .putExtra("EXTRA_TYPE", type);
    }

    public interface Presenter extends ListContract.ListView {

        void loadTradeDetail(String month, String type);

    }

    public interface View2 extends ListContract.ListModel {


    }

}
