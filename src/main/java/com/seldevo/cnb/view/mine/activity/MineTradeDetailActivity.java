/*
 * Lists trade records in a refreshable list and takes each row from the presenter by position.
 * showTradeType sets the screen title and remembers the pay type, which later picks the
 * empty-state text. Each row shows either an income layout with category, date and amount, or a
 * withdrawal layout with date and amount, chosen by payType "I". Only income rows open a detail
 * screen when tapped.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.TradeDetailInfo;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetDetailLauncher;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.mine.audit.MineTradeDetailContract;
import com.seldevo.cnb.view.mine.presenter.TradeDetailPresenter;
import com.seldevo.cnb.widget.custom.AbnormalView;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class MineTradeDetailActivity extends BaseRefreshActivity
        implements MineTradeDetailContract.View {
    @BindView(R.id.group_in)
    View mGroupIn;
    @BindView(R.id.group_out)
    View mGroupOut;

    /**
     * The last pay type passed to showTradeType. It is null until that call.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_trade_detail;
    }

    @Override
    public void showTradeType(String month, String payType) {
        this.type = payType;
        if ("I".equals(payType)) {
            getAppbar().setTitleText("收入");
        } else {
            getAppbar().setTitleText("提现");
        }
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        TradeDetailInfo tradeInfo = (TradeDetailInfo) ((MineTradeDetailContract.Presenter) presenter).getItem(position);
        // The first row also switches the activity-level group_in and group_out views, so their
        // visibility follows the pay type of item 0 only.
        if (position == 0) {
            if ("I".equals(tradeInfo.payType)) {
                mGroupIn.setVisibility(View.VISIBLE);
                mGroupOut.setVisibility(View.GONE);
            } else {
                mGroupIn.setVisibility(View.GONE);
                mGroupOut.setVisibility(View.VISIBLE);
            }
        }

        // Both groups and all texts are set on every bind, because a recycled holder may still
        // show a row of the other type.
        if ("I".equals(tradeInfo.payType)) {
            holder.setVisible(R.id.group_in, true);
            holder.setVisible(R.id.group_out, false);
            // relaType "A" labels the row as a topic. Any other value, null included, labels it as
            // Q&A.
            if ("A".equals(tradeInfo.relaType)) {
                holder.setText(R.id.text_type, "话题");
            } else {
                holder.setText(R.id.text_type, "问答");
            }
            holder.setText(R.id.text_date, tradeInfo.payTime);
            holder.setText(R.id.text_money, MoneyUtils.formatYuan(tradeInfo.money));
        } else {
            holder.setVisible(R.id.group_in, false);
            holder.setVisible(R.id.group_out, true);
            holder.setText(R.id.text_out_date, tradeInfo.payTime);
            holder.setText(R.id.text_out_money, MoneyUtils.formatYuan(tradeInfo.money));
        }

        // Only the last row gets the space_px_40 bottom margin. With five items, position 4 gets
        // it and positions 0 to 3 are reset to 0.
        if (position != ((MineTradeDetailContract.Presenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_trade, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_trade, R.dimen.space_px_40);
        }

    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_mine_trade_detail;
    }

    @Override
    protected void onItemClick(View view, int position) {
        TradeDetailInfo tradeInfo = (TradeDetailInfo) ((MineTradeDetailContract.Presenter) presenter).getItem(position);
        // Withdrawal rows do nothing when tapped. For income rows, relaUniq is passed on as
        // meetUniq when relaType is "A" and as topicUniq otherwise, each time in an otherwise
        // empty bean.
        if ("I".equals(tradeInfo.payType)) {
            if ("A".equals(tradeInfo.relaType)) {
                AdvisorMeetInfo meetInfo = new AdvisorMeetInfo();
                meetInfo.meetUniq = tradeInfo.relaUniq;
                openActivity(AdvisorMeetDetailLauncher.newIntentWithRefresh(app, meetInfo, true));
            } else {
                AnswerInfo answer = new AnswerInfo();
                answer.topicUniq = tradeInfo.relaUniq;
                openActivity(AnswerDetailContract.createIntent(app, answer));
            }
        }
    }

    @Override
    public View createAbnormalView() {
        // The text depends on type from showTradeType. It reads as withdrawal if that has not
        // run yet.
        String content;
        if ("I".equals(type)) {
            content = "您还没有收入哦";
        } else {
            content = "您还没有提现哦";
        }

        // Inflating against the list with attachToRoot false gives the layout params of the list's
        // children without adding the view, so the container is returned unattached.
        View containerView = LayoutInflater.from(app)
                .inflate(R.layout.item_abnormal_view, getRefreshRecyclerView(), false);
        AbnormalView abnormalView = containerView.findViewById(R.id.abnormal_view);
        abnormalView.setNoDataInfo(R.drawable.icon_abnormal_nodate, content);
        return containerView;
    }

    @Override
    protected MineTradeDetailContract.Presenter createPresenter() {
        return new TradeDetailPresenter();
    }
}
