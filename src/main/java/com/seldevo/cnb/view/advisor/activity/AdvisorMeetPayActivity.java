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

public class AdvisorMeetPayActivity extends BaseActivity implements AdvisorMeetPayLauncher.AdvisorMeetPayPresenter  {

    @BindView(R.id.group_pay_result)
    View mGroupResutl;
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
                ((AdvisorMeetPayLauncher.AdvisorMeetPayView)presenter).startPay(this);
                break;
            case R.id.group_alipay:
                ((AdvisorMeetPayLauncher.AdvisorMeetPayView)presenter).showMessage("Z");
                break;
            case R.id.group_wechat:
                ((AdvisorMeetPayLauncher.AdvisorMeetPayView)presenter).showMessage("W");
                break;
            case R.id.text_mobile:
                ((AdvisorMeetPayLauncher.AdvisorMeetPayView)presenter).showLoading();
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
     * Intents delivered to the running activity go straight to startPayIntent. super is not
     * called, and getIntent() still returns the original intent because setIntent is never used.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ((AdvisorMeetPayLauncher.AdvisorMeetPayView)presenter).startPayIntent(intent);
    }

    @Override
    public void submitPayment(AdvisorMeetInfo meet, String paymentMode) {
        mTextTitle.setText(meet.topicTitle);
        mTextPrice.setText(MoneyUtils.formatPerUse(meet.topicMoney));
        mTextPayPrice.setText(MoneyUtils.formatPerUse(meet.topicMoney));
        mTextDesc.setVisibility(View.GONE);

        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(meet.advisorImage), mImgPhoto, R.drawable.image_user_default);
        mTextName.setText(meet.advisorName);
        mTextMobile.setText(meet.advisorMobile);
        mBtnNext.setText("确认支付" + MoneyUtils.formatYuan(meet.topicMoney));
        prepayOrder(paymentMode);
    }

    @Override
    public void confirmPayment() {
        // The result group shows at once. After 2000 ms, on the main thread, progress moves to
        // step 3 and the advisor card appears.
        mGroupResutl.setVisibility(View.VISIBLE);
        mGroupResutl.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(3);
                mGroupAdvisor.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    @Override
    public void prepayOrder(String mode) {
        // Only "Z" selects alipay. Null or any other mode selects wechat.
        if ("Z".equals(mode)) {
            mGroupAlipay.setSelected(true);
            mGroupWechat.setSelected(false);
        } else { // default
            mGroupAlipay.setSelected(false);
            mGroupWechat.setSelected(true);
        }
    }

    @Override
    protected AdvisorMeetPayLauncher.AdvisorMeetPayView createPresenter() {
        return new AdvisorPayPresenter();
    }
}
