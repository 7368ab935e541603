/*
 * Payment screen for one meeting. showMeet fills in the topic, price and advisor, and marks the
 * chosen pay type. Tapping the Alipay or WeChat rows sends "Z" or "W" to the presenter; the
 * selection highlight itself changes only through showPayType. The next button starts payment with
 * this activity passed in. A WeChat result that arrives as a new intent goes to
 * handleWechatResult. showPaid reveals the result group and, two seconds later, moves progress to
 * step 3 and shows the advisor group. The home and meet buttons open the main screen and the
 * contact list.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.advisor.presenter.AdvisorPayPresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetPayLauncher;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.main.contract.MainContract;
import com.seldevo.cnb.view.mine.audit.MineContactContract;
import com.seldevo.cnb.widget.custom.BookProgress;
import com.facebook.drawee.view.SimpleDraweeView;

import net.elvinia.app.library.util.ImageLoader;

/**
 * 见面付款
 */

public class AdvisorMeetPayActivity extends BaseActivity implements AdvisorMeetPayLauncher.View  {

    /**
     * The result group is made visible by showPaid.
     */
    @BindView(R.id.group_pay_result)
    View mGroupResult;
    @BindView(R.id.group_advisor)
    View mGroupAdvisor;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.text_desc)
    TextView mTextDesc;
    @BindView(R.id.book_progress)
    BookProgress mProgress;
    @BindView(R.id.group_alipay)
    View mGroupAlipay;
    @BindView(R.id.group_wechat)
    View mGroupWechat;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @BindView(R.id.img_photo)
    SimpleDraweeView mImgPhoto;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_mobile)
    TextView mTextMobile;

    @BindView(R.id.text_pay_price)
    TextView mTextPayPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_meet_pay;
    }

    @OnClick({R.id.btn_next, R.id.group_alipay, R.id.group_wechat, R.id.text_mobile,
            R.id.btn_home, R.id.btn_meet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((AdvisorMeetPayLauncher.Presenter)presenter).startPay(this);
                break;
            case R.id.group_alipay:
                ((AdvisorMeetPayLauncher.Presenter)presenter).selectPayType("Z");
                break;
            case R.id.group_wechat:
                ((AdvisorMeetPayLauncher.Presenter)presenter).selectPayType("W");
                break;
            case R.id.text_mobile:
                ((AdvisorMeetPayLauncher.Presenter)presenter).dialAdvisor();
                break;
            case R.id.btn_home:
                openActivity(MainContract.mainIntent(app));
                break;
            case R.id.btn_meet:
                openActivity(MineContactContract.newIntent(app));
                break;
        }
    }

    /**
     * Intents delivered to the running activity go straight to handleWechatResult. super is not
     * called, and getIntent() still returns the original intent because setIntent is never used.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ((AdvisorMeetPayLauncher.Presenter)presenter).handleWechatResult(intent);
    }

    @Override
    public void showMeet(AdvisorMeetInfo meet, String payType) {
        mTextTitle.setText(meet.topicTitle);
        mTextPrice.setText(MoneyUtils.formatPerUse(meet.topicMoney));
        // Both price fields show the same per-use text. The confirm button uses formatYuan on the
        // same amount instead.
        mTextPayPrice.setText(MoneyUtils.formatPerUse(meet.topicMoney));
        mTextDesc.setVisibility(View.GONE);

        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(meet.advisorImage), mImgPhoto, R.drawable.image_user_default);
        mTextName.setText(meet.advisorName);
        mTextMobile.setText(meet.advisorMobile);
        mBtnNext.setText("确认支付" + MoneyUtils.formatYuan(meet.topicMoney));
        // Applying the pay type here lets the meeting details and the selected row appear
        // together.
        showPayType(payType);
    }

    @Override
    public void showPaid() {
        mGroupResult.setVisibility(View.VISIBLE);
        // The delayed step runs through the result view two seconds after the result group shows;
        // it advances progress to step 3 and reveals the advisor group.
        mGroupResult.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(3);
                mGroupAdvisor.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override
    public void showPayType(String payType) {
        // Only "Z" selects alipay. Null or any other type selects wechat.
        if ("Z".equals(payType)) {
            mGroupAlipay.setSelected(true);
            mGroupWechat.setSelected(false);
        } else { // default
            mGroupAlipay.setSelected(false);
            mGroupWechat.setSelected(true);
        }
    }

    @Override
    protected AdvisorMeetPayLauncher.Presenter createPresenter() {
        return new AdvisorPayPresenter();
    }
}
