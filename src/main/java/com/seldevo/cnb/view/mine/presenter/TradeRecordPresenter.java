/*
 * Loads the trade history when the trade screen launches: it requests monthly trades from UserApi
 * and passes the returned list straight to the view.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.TradeInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineTradeContract;

import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

/**
 * 交易记录页面控制
 *
 */
public class TradeRecordPresenter extends BasePresenter<MineTradeContract.View> implements MineTradeContract.Presenter {

    @Override
    public void handleLaunchIntent(Intent intent) {
        // duration is the month count DateUtils computes for a fixed start month given as a
        // yyyy-MM string. It becomes the second argument of listMonthlyTrades, where
        // WithdrawPresenter passes 1 to read the current month.
        int duration = DateUtils.monthDifference(DateUtils.parse("2016-06", "yyyy-MM"));
        MainThreadCall<Result<List<TradeInfo>>> call = RetrofitServiceFactory.createService(UserApi.class).listMonthlyTrades(0, duration);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<TradeInfo>>() {
            @Override
            public void onData(List<TradeInfo> tradeInfos) {
                getView().showTrades(tradeInfos);
            }
        });
    }
}
