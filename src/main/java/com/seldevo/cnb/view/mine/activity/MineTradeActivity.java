/*
 * Shows monthly trade totals by inflating one row per TradeInfo straight into a ViewGroup, with no
 * list adapter. The presenter passes the list to showTrades. Each row's income and cost groups
 * open a detail screen for that month with type "I" or "C".
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.TradeInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineTradeContract;
import com.seldevo.cnb.view.mine.audit.MineTradeDetailContract;
import com.seldevo.cnb.view.mine.presenter.TradeRecordPresenter;

import java.util.List;

public class MineTradeActivity extends BaseActivity implements MineTradeContract.View {

    @BindView(R.id.group_trades)
    ViewGroup mGroupTrades;

    /**
     * This is set in showTrades before any addTradeView call uses it.
     */
    private LayoutInflater inflater;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_trade;
    }

    @Override
    protected MineTradeContract.Presenter createPresenter() {
        return new TradeRecordPresenter();
    }

    @Override
    public void showTrades(List<TradeInfo> trades) {
        inflater = LayoutInflater.from(app);
        // Walking the list backwards puts the last element on top; a list [a, b, c] gives rows c,
        // b, a. Rows are only appended, so a second call adds more rows without clearing the
        // earlier ones.
        for (int i = trades.size() - 1; i >= 0; i--) {
            addTradeView(trades.get(i));
        }
    }

    private void addTradeView(final TradeInfo trade) {
        // Inflating with attachToRoot false applies the group's layout params; the row is then
        // added at the end of addTradeView.
        View tradeView = inflater.inflate(R.layout.item_mine_trade, mGroupTrades, false);
        TextView textDate = tradeView.findViewById(R.id.text_date);
        TextView textInMoney = tradeView.findViewById(R.id.text_in_money);
        TextView textOutMoney = tradeView.findViewById(R.id.text_out_money);

        textDate.setText(trade.month);
        textInMoney.setText(MoneyUtils.formatYuan(trade.income));
        textOutMoney.setText(MoneyUtils.formatYuan(trade.cost));

        tradeView.findViewById(R.id.group_in_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The income group opens the detail with type "I", and the cost group below opens
                // it with "C".
                openActivity(MineTradeDetailContract.newIntent(app, trade.month, "I"));
            }
        });
        tradeView.findViewById(R.id.group_out_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MineTradeDetailContract.newIntent(app, trade.month, "C"));
            }
        });
        mGroupTrades.addView(tradeView);
    }

}
