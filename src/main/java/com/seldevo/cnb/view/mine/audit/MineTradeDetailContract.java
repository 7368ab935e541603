package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.base.contract.ListContract;
import com.seldevo.cnb.view.mine.activity.MineTradeDetailActivity;

public class MineTradeDetailContract {

    /**
     * month and type are stored as given, with no format check, and the view's showTradeType
     * takes the same pair.
     */
    public static Intent newIntent(Context context, String month, String type) {
        return new Intent(context, MineTradeDetailActivity.class)
                .putExtra("EXTRA_MONTH", month)
                .putExtra("EXTRA_TYPE", type);
    }

    public interface View extends ListContract.ListView {

        void showTradeType(String month, String payType);

    }

    public interface Presenter extends ListContract.ListModel {


    }

}
