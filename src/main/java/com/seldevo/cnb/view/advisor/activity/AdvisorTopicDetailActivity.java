/*
 * Shows one advisor topic: its name, its price in two places, its time and its detail text. The
 * meet button forwards to the presenter's onMeetClick. showTopicDetail hides the topic group when
 * isMyself is true, so that group is shown only when the topic belongs to someone else.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.presenter.AdvisorTopicDetailPresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorTopicDetailLauncher;
import com.seldevo.cnb.view.base.activity.BaseActivity;

/**
 * 约见详情
 */

public class AdvisorTopicDetailActivity extends BaseActivity implements AdvisorTopicDetailLauncher.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.text_desc)
    TextView mTextDesc;
    @BindView(R.id.text_detail)
    TextView mTextDetail;
    @BindView(R.id.group_topic)
    ViewGroup mGroupTopic;
    /**
     * A second price field, filled with the same formatted amount as mTextPrice.
     */
    @BindView(R.id.text_price2)
    TextView mTextPrice2;

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_topic_detail;
    }

    /**
     * The meet button forwards to the presenter's onMeetClick.
     */
    @OnClick(R.id.text_meet)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_meet:
                ((AdvisorTopicDetailLauncher.Presenter)presenter).onMeetClick();
                break;
        }
    }

    @Override
    public void showTopicDetail(AdvisorTopicInfo topic, boolean isMyself) {
        mTextTitle.setText(topic.topicName);
        mTextPrice.setText(MoneyUtils.formatPerUse(topic.topicMoney));
        mTextPrice2.setText(MoneyUtils.formatPerUse(topic.topicMoney));
        // The description line holds topicTime, not a description.
        mTextDesc.setText(topic.topicTime);
        mTextDetail.setText(topic.topicInfo);
        // isMyself true hides mGroupTopic; false shows it.
        mGroupTopic.setVisibility(isMyself ? View.GONE : View.VISIBLE);
    }

    @Override
    protected AdvisorTopicDetailLauncher.Presenter createPresenter() {
        return new AdvisorTopicDetailPresenter();
    }
}
