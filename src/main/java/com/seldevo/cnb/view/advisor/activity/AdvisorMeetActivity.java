/*
 * Form for booking an advisor's topic. The presenter calls showTopic to fill in the topic's name,
 * price and time, and four text fields are registered with FormActivity under keys 101 to 104.
 * Tapping btn_next passes the collected values from getInputValues to the presenter's submit, and
 * tapping the topic group asks the presenter to open its detail.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.presenter.AdvisorTopicBookPresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetLauncher;
import com.seldevo.cnb.view.base.activity.FormActivity;

public class AdvisorMeetActivity extends FormActivity implements AdvisorMeetLauncher.View {
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.edit_info)
    EditText mEditInfo;
    @BindView(R.id.edit_desc)
    EditText mEditDesc;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.text_desc)
    TextView mTextDesc;
    @BindView(R.id.btn_next)
    View mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_meet;
    }

    @Override
    protected void initViews() {
        // The keys 101 to 104 identify the fields in the map that getInputValues returns to
        // submit.
        bindInput(101, mEditName);
        bindInput(102, mEditMobile);
        bindInput(103, mEditInfo);
        bindInput(104, mEditDesc);
        // Hands btn_next to FormActivity as the submit control for the registered inputs.
        setSubmitView(mBtnNext);
    }

    @Override
    protected AdvisorMeetLauncher.Presenter createPresenter() {
        return new AdvisorTopicBookPresenter();
    }

    @Override
    public void showTopic(AdvisorTopicInfo topicInfo) {
        mTextTitle.setText(topicInfo.topicName);
        mTextPrice.setText(MoneyUtils.formatYuan(topicInfo.topicMoney));
        mTextDesc.setText(topicInfo.topicTime);
    }

    @OnClick({R.id.group_topic, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_topic:
                ((AdvisorMeetLauncher.Presenter) presenter).openTopicDetail();
                break;
            case R.id.btn_next:
                ((AdvisorMeetLauncher.Presenter) presenter).submit(getInputValues());
                break;

        }
    }
}
