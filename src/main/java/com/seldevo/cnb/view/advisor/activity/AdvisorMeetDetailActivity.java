/*
 * Shows one advisor meeting: the advisor and user profiles, the topic, a list of dated steps, and
 * action buttons. showMeetDetail fills the header views and then calls renderMeetStatus.
 * renderMeetStatus picks the progress step, the date lines and at most two actions from
 * meet.meetStatus and from whether the current user is the meeting's advisor. Clicks on the header
 * rows and on the action buttons are passed back to the presenter, cast to
 * AdvisorMeetDetailLauncher.Presenter. renderMeetStatus clears and rebuilds the date rows and
 * button listeners, so it can run again for a new meeting without stacking rows.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetStatus;
import com.seldevo.cnb.view.advisor.presenter.AdvisorMeetDetailPresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetDetailLauncher;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineContactContract.MeetAction;
import com.seldevo.cnb.widget.custom.BookProgress;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.util.ImageLoader;

/**
 * 见面详情
 */

public class AdvisorMeetDetailActivity extends BaseActivity implements AdvisorMeetDetailLauncher.View {

    /**
     * Every id bound below must exist in act_advisor_meet_detail, because Butter Knife fails at
     * bind time for a required view it cannot find.
     */
    @BindView(R.id.img_advisor_photo)
    SimpleDraweeView mImgAdvisorPhoto;
    @BindView(R.id.text_advisor_name)
    TextView mTextAdvisorName;
    @BindView(R.id.text_advisor_mobile)
    TextView mTextAdvisorMobile;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.text_desc)
    TextView mTextDesc;
    @BindView(R.id.book_progress)
    BookProgress mBookProgress;
    @BindView(R.id.group_date)
    LinearLayout mGroupDate;
    @BindView(R.id.img_user_photo)
    SimpleDraweeView mImgUserPhoto;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.text_user_mobile)
    TextView mTextUserMobile;
    @BindView(R.id.text_profile)
    TextView mTextProfile;
    @BindView(R.id.text_question)
    TextView mTextQuestion;
    /**
     * btn_action2 takes the first action in renderMeetStatus and btn_action1 takes the second, so
     * the layout order and the array order are crossed.
     */
    @BindView(R.id.btn_action2)
    Button mBtnAction2;
    @BindView(R.id.btn_action1)
    Button mBtnAction1;
    @BindView(R.id.group_action)
    LinearLayout mGroupAction;
    @BindView(R.id.group_evalua)
    LinearLayout mGroupEvalua;
    @BindView(R.id.text_evalua)
    TextView mTextEvalua;
    /**
     * These five stars are only ever switched to the red drawable, by the evaluation score in the
     * C branch.
     */
    @BindView(R.id.img_star1)
    ImageView mImgStar1;
    @BindView(R.id.img_star2)
    ImageView mImgStar2;
    @BindView(R.id.img_star3)
    ImageView mImgStar3;
    @BindView(R.id.img_star4)
    ImageView mImgStar4;
    @BindView(R.id.img_star5)
    ImageView mImgStar5;

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_meet_detail;
    }

    /**
     * Each header row forwards to a different presenter method. The presenter is cast to
     * AdvisorMeetDetailLauncher.Presenter, so it must implement that contract or the cast throws.
     */
    @OnClick({R.id.group_topic, R.id.group_advisor, R.id.group_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_topic:
                ((AdvisorMeetDetailLauncher.Presenter) presenter).onTopicClick();
                break;
            case R.id.group_advisor:
                ((AdvisorMeetDetailLauncher.Presenter) presenter).dialAdvisor();
                break;
            case R.id.group_user:
                ((AdvisorMeetDetailLauncher.Presenter) presenter).dialUser();
                break;
        }
    }

    /**
     * meet.user must be non-null because its photoLink is read directly, while the user's name and
     * mobile come from flat fields on meet itself.
     */
    @Override
    public void showMeetDetail(AdvisorMeetInfo meet) {
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(meet.advisorImage), mImgAdvisorPhoto, R.drawable
                .image_user_default);
        mTextAdvisorName.setText(meet.advisorName);

        mTextTitle.setText(meet.topicTitle);
        mTextPrice.setText(MoneyUtils.formatPerUse(meet.topicMoney));
        // The description line is hidden on this screen whatever the meeting holds.
        mTextDesc.setVisibility(View.GONE);

        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(meet.user.photoLink), mImgUserPhoto,
                R.drawable.image_user_default);
        mTextUserName.setText(meet.userName);
        mTextUserMobile.setText(meet.userMobile);
        mTextProfile.setText(meet.userPrief);
        mTextQuestion.setText(meet.question);

        // 进度
        renderMeetStatus(meet, CommonUtils.isCurrentUserUniq(meet.advisorUniq));
    }

    /**
     * 显示见面进度
     * @param meet
     * @param isAdvisor 当前用户是否为该导师
     */
    private void renderMeetStatus(AdvisorMeetInfo meet, boolean isAdvisor) {
        // actions starts empty, so any branch that assigns nothing leaves the whole action group
        // hidden below.
        MeetAction[] actions = new MeetAction[] {};
        // The advisor's mobile starts hidden and only the M, P and C branches show it again, so it
        // appears only once a meeting has been paid.
        mTextAdvisorMobile.setVisibility(View.GONE);
        mTextAdvisorMobile.setText(meet.advisorMobile);
        // Each string becomes one row in mGroupDate, in the order it is added.
        List<String> msgs = new ArrayList<String>();
        // isAdvisor is true when the current user is the advisor, and it decides which side gets
        // which buttons. A null meetStatus throws here, as any switch on a null enum does.
        switch (meet.meetStatus) {
            // A and W share one branch: progress step 2, and only the non-advisor side gets pay
            // and cancel.
            case A:
            case W:// 待付款
                msgs.add("提交时间: " + meet.orderTime);
                msgs.add("导师确认时间: " + meet.confirmTime);
                mBookProgress.setProgress(2);
                if(!isAdvisor) {
                    actions = new MeetAction[] {MeetAction.TOPAY, MeetAction.CANCEL};
                }
                break;
            case M:// 待评价
                msgs.add("提交时间: " + meet.orderTime);
                msgs.add("导师确认时间: " + meet.confirmTime);
                msgs.add("付款时间: " + meet.paymentTime);
                // Only paymentMode "W" gives the WeChat label; any other value, null included,
                // gives the Alipay label.
                msgs.add("付款方式: " + ("W".equals(meet.paymentMode) ? "微信": "支付宝"));
                msgs.add("约见时间: " + meet.contactTime);
                // The address line appears only when contactMode is "O"; for any other mode the
                // row is left out.
                if("O".equals(meet.contactMode)) {
                    msgs.add("约见地点: " + meet.contactAddr);
                }
                mTextAdvisorMobile.setVisibility(View.VISIBLE);
                mBookProgress.setProgress(4);
                if(!isAdvisor) {
                    actions = new MeetAction[] {MeetAction.TOEVALU};
                }
                break;
            // N is the only status in which the advisor gets actions: agree and refuse, while the
            // other side can only cancel.
            case N:// 未确认
                mBookProgress.setProgress(1);
                if(isAdvisor) {
                    actions = new MeetAction[] {MeetAction.AGREE, MeetAction.REFUSE};
                } else {
                    actions = new MeetAction[] {MeetAction.CANCEL};
                }
                msgs.add("提交时间: " + meet.orderTime);
                break;
            // P moves progress to step 3 and gives the meet action only to the advisor.
            case P:// 待见面
                msgs.add("提交时间: " + meet.orderTime);
                msgs.add("导师确认时间: " + meet.confirmTime);
                msgs.add("付款时间: " + meet.paymentTime);
                msgs.add("付款方式: " + ("W".equals(meet.paymentMode) ? "微信": "支付宝"));
                mTextAdvisorMobile.setVisibility(View.VISIBLE);
                mBookProgress.setProgress(3);
                if(isAdvisor) {
                    actions = new MeetAction[] {MeetAction.TOMEET};
                }
                break;
            // C hides the progress bar and shows the evaluation group in its place.
            case C:// 已评价
                msgs.add("提交时间: " + meet.orderTime);
                msgs.add("导师确认时间: " + meet.confirmTime);
                msgs.add("付款时间: " + meet.paymentTime);
                msgs.add("付款方式: " + ("W".equals(meet.paymentMode) ? "微信": "支付宝"));
                msgs.add("约见时间: " + meet.contactTime);
                if("O".equals(meet.contactMode)) {
                    msgs.add("约见地点: " + meet.contactAddr);
                }
                msgs.add("评价时间: " + meet.evalueTime);
                mTextAdvisorMobile.setVisibility(View.VISIBLE);
                mBookProgress.setVisibility(View.GONE);
                mGroupEvalua.setVisibility(View.VISIBLE);
                mTextEvalua.setText(meet.evalueInfo);
                // The cases fall through on purpose. A score of 3 enters at case 3 and colours
                // stars 3, 2 and 1 red. A score of 0, or any value above 5, colours none.
                switch (meet.evalueScore) {
                    case 5:
                        mImgStar5.setImageResource(R.drawable.icon_star_red);
                    case 4:
                        mImgStar4.setImageResource(R.drawable.icon_star_red);
                    case 3:
                        mImgStar3.setImageResource(R.drawable.icon_star_red);
                    case 2:
                        mImgStar2.setImageResource(R.drawable.icon_star_red);
                    case 1:
                        mImgStar1.setImageResource(R.drawable.icon_star_red);
                }

                break;
            case I:
                msgs.add("提交时间: " + meet.orderTime);
                msgs.add("导师确认时间: " + meet.confirmTime);
                mBookProgress.setProgress(2);
                break;
            // X lists the update time and refuseReason as the cancel time and reason. F adds the
            // confirm time only when it is non-empty. Both hide the progress bar.
            case X:// 取消
            case F:
                msgs.add("提交时间: " + meet.orderTime);
                if (meet.meetStatus == AdvisorMeetStatus.X) {
                    msgs.add("取消时间: " + meet.updateTime);
                    msgs.add("取消原因: " + meet.refuseReason);
                } else {
                    if(!TextUtils.isEmpty(meet.confirmTime))
                        msgs.add("导师确认时间: " + meet.confirmTime);
                    msgs.add("取消时间: " + meet.updateTime);
                }
                mBookProgress.setVisibility(View.GONE);
                break;
            // An unlisted status adds no rows and no actions, and leaves the progress bar as it
            // was.
            default:
                break;
        }

        if (actions.length == 0) {
            mGroupAction.setVisibility(View.GONE);
        } else {
            mGroupAction.setVisibility(View.VISIBLE);
            final Button btn1 = mBtnAction1;
            final Button btn2 = mBtnAction2;
            // Both buttons are hidden first, so a single action shows just one button.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            for (int i = 0; i < actions.length; i ++) {
                final MeetAction action = actions[i];
                // Index 0 goes to btn2 and index 1 to btn1. For example, the advisor in status N
                // gets AGREE on btn2 and REFUSE on btn1.
                final Button btnFinal = i == 0 ? btn2 : btn1;
                btnFinal.setText(action.label);
                btnFinal.setVisibility(View.VISIBLE);
                // Each listener captures its own action, and setOnClickListener replaces any
                // listener left from an earlier render.
                btnFinal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((AdvisorMeetDetailLauncher.Presenter)presenter).onMeetAction(action);
                    }
                });
            }
        }

        // Old rows are removed first, so a second render does not stack rows on top of the
        // previous ones.
        mGroupDate.removeAllViews();
        // An empty list hides the date group entirely, which happens only in the default branch.
        mGroupDate.setVisibility(EmptyUtil.isEmpty(msgs) ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(app);
        for (int i = 0; i < msgs.size(); i ++) {
            // The row is inflated against mGroupDate for its layout params, but not attached, and
            // then added explicitly below.
            View dateView = inflater.inflate(R.layout.item_meet_date, mGroupDate, false);
            TextView textContent = dateView.findViewById(R.id.text_content);
            // Only rows after the first get a top gap. setPadding also sets the left, right and
            // bottom padding to zero.
            if (i != 0) {
                textContent.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.space_px_20), 0, 0);
            }
            textContent.setText(msgs.get(i));
            mGroupDate.addView(dateView);
        }
    }
    /**
     * Subclasses can swap the presenter here. The returned object is the one the click handlers
     * cast back to AdvisorMeetDetailLauncher.Presenter.
     */
    @Override
    protected AdvisorMeetDetailLauncher.Presenter createPresenter() {
        return new AdvisorMeetDetailPresenter();
    }
}
