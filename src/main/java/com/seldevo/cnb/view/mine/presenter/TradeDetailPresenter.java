/*
 * Lists trade records page by page, filtered by a trade type and a month taken from the launch
 * intent. handleLaunchIntent creates the UserApi service, stores both filters and shows them in
 * the view. loadPage then passes the filters to listTradeDetails with each page request and hands
 * the results to onDataLoaded.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.TradeDetailInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.mine.audit.MineTradeDetailContract;

import java.util.List;

/**
 * 说明: 我的钱包-详情
 */
public class TradeDetailPresenter extends PagedPresenter<MineTradeDetailContract.View> implements
        MineTradeDetailContract.Presenter {
    private UserApi tradeService;
    /**
     * Read from "EXTRA_TYPE"; null when the extra is absent, and passed to the request as is.
     */
    private String tradeType;
    /**
     * Read from "EXTRA_MONTH"; like the type, it stays null when absent.
     */
    private String tradeMonth;

    @Override
    protected void loadPage(final int page, int size) {
        tradeService.listTradeDetails(tradeType, tradeMonth, page, size).enqueue(new ResultCallback<List<TradeDetailInfo>>() {
            @Override
            public void showMessage(int status, List<TradeDetailInfo> data, String message) {
                showError(page, message);
            }

            @Override
            public void onData(List<TradeDetailInfo> data) {
                onDataLoaded(page, data);
            }
        });
    }

    @Override
    public void handleLaunchIntent(Intent newIntent) {
        tradeService = RetrofitServiceFactory.createService(UserApi.class);
        tradeType = newIntent.getStringExtra("EXTRA_TYPE");
        tradeMonth = newIntent.getStringExtra("EXTRA_MONTH");
        getView().showTradeType(tradeMonth, tradeType);
    }
}
