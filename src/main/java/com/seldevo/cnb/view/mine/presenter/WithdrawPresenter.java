/*
 * Drives the wallet screen. On launch it creates the UserApi service, fetches the latest monthly
 * trade, and shows the cached user balance together with this month's income. withdraw calls the
 * API, caches the balance the server returns in SessionStore, and redraws the same two figures.
 * accountApi and income are shared between these steps, so withdraw relies on handleLaunchIntent
 * having run first.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.TradeInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineWalletContract;
import com.seldevo.cnb.view.mine.audit.MineTradeContract;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

import java.util.List;

public class WithdrawPresenter extends BasePresenter<MineWalletContract.View> implements MineWalletContract.Presenter {
    /**
     * Created in handleLaunchIntent and reused by withdraw; it is null until then.
     */
    private UserApi accountApi;
    /**
     * This month's income, kept so that withdraw can redraw it next to the new balance.
     */
    private long income;// 钱

    @Override
    public void handleLaunchIntent(Intent intent) {
        accountApi = RetrofitServiceFactory.createService(UserApi.class);
        loadBalance();
    }

    private void loadBalance() {
        // 读取当月收益
        MainThreadCall<Result<List<TradeInfo>>> call = accountApi.listMonthlyTrades(0, 1);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<List<TradeInfo>>() {
            @Override
            public void onData(List<TradeInfo> tradeInfos) {
                // 计算数据
                if (!EmptyUtil.isEmpty(tradeInfos)) {
                    TradeInfo tradeInfo = tradeInfos.get(0);
                    if (DateUtils.isSameMonth(DateUtils.parse(tradeInfo.month, "yyyy-MM"))) {
                        // If the first entry is from an earlier month, income keeps its previous
                        // value, which is 0 on the first load.
                        income = tradeInfo.income;
                    }
                }
                // The balance is shown even when the list is empty, with income left unchanged.
                getView().showBalance(SessionStore.getUserInfo().money, income);
            }
        });
    }

    @Override
    public void openTrades() {
        // context is inherited from BasePresenter; the intent opens the trade record screen.
        getView().openActivity(MineTradeContract.newIntent(context));
    }

    @Override
    public void startWithdraw() {
        getView().showWithdrawInput();
    }

    @Override
    public void withdraw(final int amount) {
        MainThreadCall<Result<String>> call = accountApi.withdrawMoney(amount);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String response) {
                // The dialog's button listener does nothing, and the balance update below runs
                // right away without waiting for the user to press it.
                getView().showConfirm("提现已成功", MoneyUtils.formatYuan(amount) + "\n提现金额会在3-5个工作日转到您的账户", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // -> 更新 SessionStore
                SessionStore.getUserInfo().money = Integer.parseInt(response);// 提现成功之后的余额  存入缓存
                // 更新界面
                getView().showBalance(SessionStore.getUserInfo().money, income);
            }
        });
    }
}
