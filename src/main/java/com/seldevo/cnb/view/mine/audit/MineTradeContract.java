/*
 * Builds the intent for MineTradeActivity with no extras, and declares a screen whose view
 * receives the whole TradeInfo list at once, with a presenter that adds nothing to its base
 * callback.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.TradeInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineTradeActivity;

import java.util.List;

public class MineTradeContract {

    public static Intent newIntent(Context context) {
        return new Intent(context, MineTradeActivity.class);
    }

    public interface View extends BaseView.DialogView {

        /**
         * Declared on the View, which receives the trade list.
         */
        void showTrades(List<TradeInfo> trades);

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }

}
