/*
 * Shows an advisor's home page: a square header photo with a blurred copy, contact and follower
 * counts, a manifesto, topic cards, a collapsible profile and at most two replies. The presenter
 * from createPresenter fills it by calling showUserInfo or showAdvisorDetail. showAdvisorDetail
 * binds the user part first and then the advisor fields in bindDetail, and showShareIcons swaps
 * the top-right icons. Taps on follow, meet, share or edit, more replies, the header photo and the
 * back key go to the presenter, while the on-screen back arrows finish directly. A scroll listener
 * fades the top-bar icons out, and the bar background and title in, as the page scrolls.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.data.bean.AdvisorDetailInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.advisor.presenter.AdvisorDetailPresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorTopicDetailLauncher;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.widget.blur.BlurPostprocessor;
import com.seldevo.cnb.widget.custom.CheckOverSizeTextView;
import com.seldevo.cnb.widget.pulltozoom.PullToZoomScrollView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;

public class AdvisorHomeActicity extends BaseActivity implements AdvisorHomeLauncher.View {
    private LayoutInflater inflater;
    @BindView(R.id.img_head) SimpleDraweeView mImgHead;
    @BindView(R.id.img_zoom) SimpleDraweeView mImgZoom;
    @BindView(R.id.zoom_scroll_view) PullToZoomScrollView mZoomScrollView;
    @BindView(R.id.text_myself) CheckOverSizeTextView mTextMyself;
    @BindView(R.id.text_more_myself) TextView mTextMoreMyself;
    /**
     * True while the next tap on mTextMoreMyself should expand the profile. It is set once by the
     * overflow check in bindDetail and flipped on every tap of that link.
     */
    private boolean myselfExpanded;
    // 回复
    @BindView(R.id.group_reply) LinearLayout mGroupReply;
    @BindView(R.id.group_reply_items) LinearLayout mGroupReplyItems;
    @BindView(R.id.text_more_reply) TextView mTextMoreReply;
    // 我的见解
    @BindView(R.id.text_proclaim) TextView mTextProclaim;
    // 话题咨询
    @BindView(R.id.group_topic) LinearLayout mGroupTopic;
    @BindView(R.id.view_bg) View mViewBg;
    @BindView(R.id.img_left2) View mImgLeft;
    @BindView(R.id.img_right2) ImageView mImgRight;
    @BindView(R.id.img_right) ImageView mImgRightBg;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.group_action) View mGroupAction;
    @BindView(R.id.text_name) TextView mTextName;
    @BindView(R.id.text_follow) TextView mTextFollow;
    @BindView(R.id.img_portrait) SimpleDraweeView mImgPortrait;
    @BindView(R.id.text_contacted) TextView mTextContacted;
    @BindView(R.id.text_contact_place) TextView mTextContactPlace;
    @BindView(R.id.text_followed) TextView mTextFollowed;

    @Override protected int getLayoutId() {
        return R.layout.act_advisor_home;
    }

    @Override protected void initViews() {
        inflater = LayoutInflater.from(app);
        // On KitKat and later, the bar background is made taller by the status bar height, and the
        // taller value also shrinks fadeDistance below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBg.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = layoutParams.height + ScreenUtil.getStatusBarHeight(getApplication());
        }
        final int screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        // Half the gap between the square header's height and the bar's height. For example, a
        // 1080 px wide screen and a 200 px bar give 440, so the icons are fully opaque at scroll
        // 0, half at 220 and transparent at 440.
        final float fadeDistance = (screenWidth - layoutParams.height) / 2f;
        mZoomScrollView.setOnScrollListener(new PullToZoomScrollView.OnScrollListener() {
            private int lastScrollY;

            @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Applies a new alpha only once the scroll has moved more than 5 px from the last
                // applied position; lastScrollY holds that applied position, not every t.
                if (Math.abs(t - lastScrollY) > 5) {
                    lastScrollY = t;
                    float alpha = (fadeDistance - lastScrollY) / fadeDistance;
                    mImgLeft.setAlpha(alpha);
                    mImgRight.setAlpha(alpha);
                    // The bar background and title use the complement, so they fade in as the
                    // icons fade out.
                    mViewBg.setAlpha(1 - alpha);
                    mTextTitle.setAlpha(1 - alpha);
                }
            }
        });
        mZoomScrollView.setParallax(false);
        // Makes the header one screen width on each side, which fadeDistance above assumes.
        mZoomScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
        // The profile starts collapsed at four lines, the same limit bindDetail checks for
        // overflow.
        mTextMyself.ellipsizeLines(4);
    }

    @Override public void showShareIcons() {
        mImgRight.setImageResource(R.drawable.icon_share_white);
        mImgRightBg.setImageResource(R.drawable.icon_share_red);
    }

    /**
     * The click handlers cast presenter to AdvisorHomeLauncher.Presenter, so createPresenter must
     * keep returning that type.
     */
    @Override protected AdvisorHomeLauncher.Presenter createPresenter() {
        return new AdvisorDetailPresenter();
    }

    /**
     * Does not call super, so leaving by the back key goes through the presenter's
     * finishWithUserInfo, unlike the img_left arrows, which call finish() directly.
     */
    @Override public void onBackPressed() {
        ((AdvisorHomeLauncher.Presenter) presenter).finishWithUserInfo();
    }

    /**
     * The views ending in 2 are the ones faded by the scroll listener, and each does the same
     * action as its counterpart without the suffix.
     */
    @OnClick({ R.id.text_follow, R.id.text_meet, R.id.img_left, R.id.img_left2, R.id.img_right, R.id.img_right2, R.id.text_more_reply, R.id.text_more_myself, R.id.img_head }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_follow:
                ((AdvisorHomeLauncher.Presenter) presenter).toggleFollow();
                break;
            case R.id.text_meet:
                ((AdvisorHomeLauncher.Presenter) presenter).bookMeet();
                break;
            case R.id.img_left:
            case R.id.img_left2:
                finish();
                break;
            case R.id.img_right:
            case R.id.img_right2:
                ((AdvisorHomeLauncher.Presenter) presenter).shareOrEdit();
                break;
            case R.id.text_more_myself:
                // Reads the flag before flipping it: true expands the text and offers the retract
                // label, false collapses it to four lines and offers the look-more label.
                if (myselfExpanded) {
                    mTextMoreMyself.setText(getResources().getString(R.string.text_retract));
                    mTextMyself.expand();
                } else {
                    mTextMoreMyself.setText(getResources().getString(R.string.text_look_more));
                    mTextMyself.ellipsizeLines(4);
                }
                myselfExpanded = !myselfExpanded;
                break;
            case R.id.text_more_reply:
                ((AdvisorHomeLauncher.Presenter) presenter).openReplies();
                break;
            case R.id.img_head:
                ((AdvisorHomeLauncher.Presenter) presenter).changePhoto();
                break;
        }
    }

    /**
     * The owner gets an edit icon and no follow/meet group, while other users get a share icon and
     * a follow label that matches userInfo.favord.
     */
    @Override public void showUserInfo(UserInfo userInfo, boolean isOwner) {
        mTextName.setText(userInfo.realName);
        mTextTitle.setText(userInfo.realName);

        if (isOwner) {
            // 导师自己
            mGroupAction.setVisibility(View.GONE);
            mImgRight.setImageResource(R.drawable.icon_edit_white);
            mImgRightBg.setImageResource(R.drawable.icon_edit_red);
        } else {
            // 其他用户
            mImgRight.setImageResource(R.drawable.icon_share_white);
            mImgRightBg.setImageResource(R.drawable.icon_share_red);
            mGroupAction.setVisibility(View.VISIBLE);
            if (userInfo.favord) {
                mTextFollow.setText(getResources().getString(R.string.text_unfollow));
            } else {
                mTextFollow.setText(getResources().getString(R.string.text_floow_sp));
            }
        }
        // The same photo is loaded twice: sharp into mImgHead with a default avatar while loading,
        // and through BlurPostprocessor into mImgZoom.
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(userInfo.photoLink), mImgHead, R.drawable.image_user_default);
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(userInfo.photoLink), mImgZoom, new BlurPostprocessor(this),
                R.drawable.bg_btn_gray, 500, 500);
    }

    @Override public void showAdvisorDetail(AdvisorDetailInfo advisorDetail, boolean isOwner) {
        // AdvisorDetailInfo is accepted as a UserInfo, so name, icons and photos are bound first
        // and the advisor-only fields after.
        showUserInfo(advisorDetail, isOwner);

        bindDetail(advisorDetail, isOwner);
    }

    private void bindDetail(AdvisorDetailInfo advisorDetail, final boolean isOwner) {
        mTextContactPlace.setText(advisorDetail.contactAddr);
        mTextContacted.setText(String.valueOf(advisorDetail.contactTotal));
        mTextFollowed.setText(String.valueOf(advisorDetail.favorTotal));

        mTextProclaim.setText(advisorDetail.manifesto);

        // Cleared before refilling so repeated calls replace the topic cards instead of appending
        // them; topics must be non-null because size() is called on it.
        mGroupTopic.removeAllViews();
        for (int i = 0; i < advisorDetail.topics.size(); i++) {
            mGroupTopic.addView(createTopicView(advisorDetail.topics.get(i), isOwner));
        }

        // Sets the portrait's aspect ratio from the loaded image, for example 600 x 400 gives 1.5.
        // This runs for both the intermediate and the final image, so the view takes its shape as
        // soon as a preview arrives.
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                int width = imageInfo.getWidth();
                int height = imageInfo.getHeight();
                float ratio = width / (float) height;
                mImgPortrait.setAspectRatio(ratio);
            }

            @Override public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                int width = imageInfo.getWidth();
                int height = imageInfo.getHeight();
                float ratio = width / (float) height;
                mImgPortrait.setAspectRatio(ratio);
            }
        };
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(advisorDetail.userImage), mImgPortrait, R.drawable.bg_btn_default, 500,
                500, listener);
        mTextMyself.setText(advisorDetail.profile);
        // The callback runs once the text view has measured the profile. It sets myselfExpanded
        // and shows the more link only when the text overflows or has more than four lines.
        mTextMyself.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverLineChangedListener() {
            @Override public void onOverLineChanged(boolean overSize, int lines) {
                // 只检测一次
                mTextMyself.setOnOverLineChangedListener(null);
                myselfExpanded = overSize || lines > 4;
                if (myselfExpanded) {
                    mTextMoreMyself.setVisibility(View.VISIBLE);
                } else {
                    mTextMoreMyself.setVisibility(View.GONE);
                }
            }
        });

        // Cleared first for the same reason as the topics, and meets must be non-null. With one
        // reply, one item shows and no link; with five, two items and the link.
        mGroupReplyItems.removeAllViews();
        int replySize = advisorDetail.meets.size();
        if (replySize == 0) {
            mGroupReply.setVisibility(View.GONE);
        } else {
            mGroupReply.setVisibility(View.VISIBLE);
            // At most two replies are shown. The "more" link shows only when there are three or
            // more.
            for (int i = 0; i < replySize && i < 2; i++) {
                mGroupReplyItems.addView(createReplyView(advisorDetail.meets.get(i)));
            }
            mTextMoreReply.setVisibility(replySize > 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflates against mGroupTopic without attaching, so the card gets that parent's layout params
     * and bindDetail adds it. A tap opens the topic detail with the topic, the fixed value 202 and
     * isOwner.
     */
    public View createTopicView(final AdvisorTopicInfo topic, final boolean isOwner) {
        View topicView = inflater.inflate(R.layout.item_mine_home_advisor_topic, mGroupTopic, false);
        TextView tvTitle = topicView.findViewById(R.id.text_title);
        tvTitle.setText(topic.topicName);

        TextView tvPrice = topicView.findViewById(R.id.text_price);
        tvPrice.setText(MoneyUtils.formatYuan(topic.topicMoney));
        TextView tvDesc = topicView.findViewById(R.id.text_desc);
        tvDesc.setText(topic.topicTime);

        topicView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openActivity(AdvisorTopicDetailLauncher.newIntent(app, topic, 202, isOwner));
            }
        });

        return topicView;
    }

    /**
     * Users whose advisor field is "Y" are shown by realName, all others by userNick. Tapping the
     * avatar opens that user's home page through MineHomeContract.
     */
    public View createReplyView(final AdvisorMeetInfo info) {
        View replyView = inflater.inflate(R.layout.item_reply, mGroupReply, false);
        if ("Y".equals(info.user.advisor)) {
            TextView tvName = replyView.findViewById(R.id.text_name);
            tvName.setText(info.user.realName);
        } else {
            TextView tvName = replyView.findViewById(R.id.text_name);
            tvName.setText(info.user.userNick);
        }
        TextView tvTime = replyView.findViewById(R.id.text_date);
        tvTime.setText(info.evalueTime);
        TextView tvContent = replyView.findViewById(R.id.text_content);
        tvContent.setText(info.evalueInfo);

        SimpleDraweeView imgPhoto = replyView.findViewById(R.id.img_photo);
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(info.user.photoLink), imgPhoto, R.drawable.image_user_default);
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(MineHomeContract.newIntent(app, info.user));
            }
        });
        return replyView;
    }
}
