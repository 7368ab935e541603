/*
 * Each row binds an AdvisorInfo taken from the presenter by position. It shows the photo, topic
 * title, real name and credential, plus two counts. Taps and long presses forward to
 * FavoredAdvisorPresenter.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.mine.audit.MineFollowContract;
import com.seldevo.cnb.view.mine.presenter.FavoredAdvisorPresenter;
import com.seldevo.cnb.widget.custom.Appbar;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

/**
 * Lists the advisors from the favored-advisor presenter. A tap opens the advisor, and a long
 * press offers to unfollow.
 */
public class MineFollowActivity extends BaseRefreshActivity implements MineFollowContract.View {

    @Override
    protected int getItemLayout(int dataType) {
        return R.layout.item_main_advisor;
    }

    @Override
    protected void configureAppbar(Appbar appbar) {
        appbar.setTitleText(getResources().getString(R.string.mine_follow_title));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final int position) {
        final AdvisorInfo advisor = (AdvisorInfo) ((MineFollowContract.Presenter) presenter).getItem(position);
        holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(advisor.photoLink),
                R.drawable.image_user_default);
        holder.setText(R.id.text_topic, advisor.topicTitle);
        holder.setText(R.id.text_name, advisor.realName);
        holder.setText(R.id.text_major, advisor.credential);
        // The counts are joined to Chinese suffixes meaning "people have met" and "people follow";
        // for example 12 gives "12人见过".
        holder.setText(R.id.text_meet, advisor.contactTotal + "人见过");
        holder.setText(R.id.text_follow, advisor.favorTotal + "人关注");
        // The last row gets the space_px_40 bottom margin and every other row gets 0, so recycled
        // rows are reset.
        if (position != ((MineFollowContract.Presenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_advisor, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_advisor, R.dimen.space_px_40);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        ((MineFollowContract.Presenter) presenter).openAdvisor(position);
    }

    /**
     * The presenter receives the AdvisorInfo object rather than its position. Returning true
     * consumes the long press.
     */
    @Override
    protected boolean onItemLongClick(View view, int position) {
        AdvisorInfo advisor = (AdvisorInfo) ((MineFollowContract.Presenter) presenter).getItem(position);
        ((MineFollowContract.Presenter) presenter).confirmUnfollow(advisor);
        return true;
    }

    @Override
    protected MineFollowContract.Presenter createPresenter() {
        return new FavoredAdvisorPresenter();
    }

}
