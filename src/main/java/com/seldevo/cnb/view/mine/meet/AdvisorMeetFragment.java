/*
 * Renders each meeting record from the presenter as a list row: the counterpart's name, photo and
 * mobile, the topic and its price, a date line chosen by status, and up to two action buttons.
 * bindItem compares advisorUniq with the current user to learn the viewer's role. That same flag
 * drives bindActions, which chooses the date line and the buttons. Button taps go back to the
 * presenter's handleMeetAction, row taps open the detail screen, and the list reloads in onStart.
 */
package com.seldevo.cnb.view.mine.meet;

import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetStatus;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetDetailLauncher;
import com.seldevo.cnb.view.base.fragment.BaseRefreshFragment;
import com.seldevo.cnb.view.mine.audit.MineContactContract;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.view.mine.presenter.AdvisorMeetPresenter;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.EmptyUtil;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

/**
 * Desc：约见列表
 */
public class AdvisorMeetFragment extends BaseRefreshFragment implements MineContactContract.View {
    private void bindActions(BaseViewHolder holder, final AdvisorMeetInfo meetInfo, boolean isSelf) {
        MineContactContract.MeetAction[] actions = new MineContactContract.MeetAction[]{};
        String desc = "";
        switch (meetInfo.meetStatus) {
            case N: {
                desc = "提交时间：" + meetInfo.orderTime;
                if (isSelf) {
                    actions = new MineContactContract.MeetAction[]{
                            MineContactContract.MeetAction.AGREE, MineContactContract.MeetAction.REFUSE
                    };
                } else {
                    actions = new MineContactContract.MeetAction[]{
                            MineContactContract.MeetAction.CANCEL
                    };
                }
                break;
            }
            case A:
            // A and W share one branch. Only the non-advisor side gets CANCEL and TOPAY; the
            // advisor sees only the confirmation time.
            case W: {
                desc = "确认时间：" + meetInfo.confirmTime;
                if (!isSelf) {
                    actions = new MineContactContract.MeetAction[]{
                            MineContactContract.MeetAction.CANCEL, MineContactContract.MeetAction.TOPAY
                    };
                }
                break;
            }
            case X: {
                desc = "取消时间：" + meetInfo.updateTime;
                break;
            }
            case F: {
                desc = "取消时间：" + meetInfo.updateTime;
                break;
            }
            case I: {
                desc = "确认时间：" + meetInfo.confirmTime;
                break;
            }
            case P: {
                desc = "付款时间：" + meetInfo.paymentTime;
                // After payment only the advisor side can move on to TOMEET.
                if (isSelf) {
                    actions = new MineContactContract.MeetAction[]{
                            MineContactContract.MeetAction.TOMEET
                    };
                }
                break;
            }
            case M: {
                desc = "约见时间：" + meetInfo.contactTime;
                // In M the roles flip: only the non-advisor side gets TOEVALU.
                if (!isSelf) {
                    actions = new MineContactContract.MeetAction[]{
                            MineContactContract.MeetAction.TOEVALU
                    };
                }
                break;
            }
            case C: {
                desc = "评价时间：" + meetInfo.evalueTime;
                break;
            }
        }
        holder.setText(R.id.text_date, desc);
        holder.setVisible(R.id.group_action, !EmptyUtil.isEmpty(actions));
        // Both buttons are reset to hidden, so only the ones the loop below turns on are shown.
        holder.setVisible(R.id.text_action1, false);
        holder.setVisible(R.id.text_action2, false);
        // Each action's phase picks its slot: phase 0 goes to text_action1, any other value to
        // text_action2. Two actions with the same phase share one slot, and the later one sets its
        // label and listener.
        for (int i = 0; i < actions.length; i++) {
            // Held in a final local so the anonymous listener can capture it.
            final MineContactContract.MeetAction action = actions[i];
            if (action.phase == 0) {
                holder.setVisible(R.id.text_action1, true);
                holder.setText(R.id.text_action1, action.label);
                holder.setOnClickListener(R.id.text_action1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MineContactContract.Presenter) presenter).handleMeetAction(meetInfo, action);
                    }
                });
            } else {
                holder.setVisible(R.id.text_action2, true);
                holder.setText(R.id.text_action2, action.label);
                holder.setOnClickListener(R.id.text_action2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MineContactContract.Presenter) presenter).handleMeetAction(meetInfo, action);
                    }
                });
            }
        }
    }

    /**
     * Fills one row from the presenter's item at position. When the current user is the advisor,
     * the row shows the client's name, mobile and photo. Otherwise it shows the advisor's, and the
     * mobile is visible only in statuses P, M and C.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        final AdvisorMeetInfo meetInfo = (AdvisorMeetInfo) ((MineContactContract.Presenter) presenter).getItem(position);
        holder.setText(R.id.text_status, meetInfo.meetStatus.name);
        holder.setText(R.id.text_topic, meetInfo.topicTitle);
        holder.setText(R.id.text_price, MoneyUtils.formatYuan(meetInfo.topicMoney));
        if(CommonUtils.isCurrentUserUniq(meetInfo.advisorUniq)) {
            holder.setVisible(R.id.text_desc, true);
            holder.setText(R.id.text_name, meetInfo.userName);
            holder.setText(R.id.text_desc, meetInfo.userMobile);
            // meetInfo.user must be non-null on this branch, since its photoLink is read without a
            // check.
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(meetInfo.user.photoLink), R.drawable.image_user_default);
            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            if (meetInfo.meetStatus == AdvisorMeetStatus.P || meetInfo.meetStatus == AdvisorMeetStatus.M
                    || meetInfo.meetStatus == AdvisorMeetStatus.C) {
                holder.setVisible(R.id.text_desc, true);
            } else {
                holder.setVisible(R.id.text_desc, false);
            }
            holder.setText(R.id.text_name, meetInfo.advisorName);
            // The mobile text is set in every status; the visibility chosen above decides whether
            // it shows.
            holder.setText(R.id.text_desc, meetInfo.advisorMobile);
            holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(meetInfo.advisorImage), R.drawable.image_user_default);
            // A UserInfo is built from the row's advisor fields and marked with advisor "Y". It is
            // handed to MineHomeContract.newIntent when the photo is tapped.
            final UserInfo user = new UserInfo();
            user.userUniq = meetInfo.advisorUniq;
            user.realName = meetInfo.advisorName;
            user.photoLink = meetInfo.advisorImage;
            user.advisor = "Y";
            holder.setOnClickListener(R.id.img_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MineHomeContract.newIntent(getContext(), user));
                }
            });
        }
        // Same check as the branch above, so the buttons follow the same role as the name and
        // photo.
        bindActions(holder, meetInfo, CommonUtils.isCurrentUserUniq(meetInfo.advisorUniq));
        // Only the last row gets a bottom margin. With 5 items, positions 0 to 3 get 0 and
        // position 4 gets space_px_40.
        if (position != ((MineContactContract.Presenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_contact, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_contact, R.dimen.space_px_40);
        }
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_mine_contact;
    }

    @Override
    protected void onItemClick(View view, int position) {
        AdvisorMeetInfo meetInfo = (AdvisorMeetInfo) ((MineContactContract.Presenter) presenter).getItem(position);
        // The detail screen receives the whole AdvisorMeetInfo of the tapped row.
        openActivity(AdvisorMeetDetailLauncher.newIntent(getContext(), meetInfo));
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return new AdvisorMeetPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list refreshes on every start, including each return to this fragment from another
        // activity.
        onRefresh();
    }
}
