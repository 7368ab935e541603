/*
 * Lists a faction's members in a refreshable list, taking each row's UserInfo from a
 * FactionUserContract.Presenter by position. Advisors show their real name, their credential, and
 * a follow or unfollow control that matches their followed state. Other members show only their
 * nickname. Row taps and both follow controls call back to the presenter with the row position.
 */
package com.seldevo.cnb.view.faction.activity;

import android.view.View;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.view.base.activity.BaseRefreshActivity;
import com.seldevo.cnb.view.faction.contract.FactionUserContract;
import com.seldevo.cnb.view.faction.presenter.FactionMemberPresenter;
import com.seldevo.cnb.widget.custom.Appbar;
import net.elvinia.app.library.widget.refresh.BaseViewHolder;

public class FactionUserActivity extends BaseRefreshActivity implements FactionUserContract.View {
    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_faction_user;
    }

    @Override
    protected void configureAppbar(Appbar appbar) {
        appbar.setTitleText("帮成员");
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final int position) {
        // Rows are read from the presenter rather than held here, so position must be below the
        // presenter's getCount().
        UserInfo userInfo = (UserInfo) ((FactionUserContract.Presenter) presenter).getItem(position);
        holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(userInfo.photoLink), R.drawable.image_user_default);
        if ("Y".equals(userInfo.advisor)) {
            holder.setText(R.id.text_name, userInfo.realName);

            // favord decides which of the two follow controls is shown; the other one is hidden.
            if (userInfo.favord) {
                holder.setVisibleOrInvisible(R.id.text_follow, false);
                holder.setVisibleOrInvisible(R.id.text_cancel_follow, true);
            } else {
                holder.setVisibleOrInvisible(R.id.text_follow, true);
                holder.setVisibleOrInvisible(R.id.text_cancel_follow, false);
            }

            holder.setVisible(R.id.text_major, true);
            holder.setText(R.id.text_major, userInfo.credential);
        } else {
            // Non-advisors hide both follow controls and the major line.
            holder.setText(R.id.text_name, userInfo.userNick);
            holder.setVisible(R.id.text_major, false);
            holder.setVisibleOrInvisible(R.id.text_follow, false);
            holder.setVisibleOrInvisible(R.id.text_cancel_follow, false);
        }

        // Both controls call the same onFollowClick, so the presenter has to work out from the
        // user's state whether to follow or unfollow.
        holder.setOnClickListener(R.id.text_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FactionUserContract.Presenter) presenter).onFollowClick(position);
            }
        });

        holder.setOnClickListener(R.id.text_cancel_follow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FactionUserContract.Presenter) presenter).onFollowClick(position);
            }
        });

        // Only the last row gets the space_px_40 bottom margin. Every other row is set back to 0,
        // because holders are reused. Example: with getCount() equal to 5, row 4 gets the margin
        // and rows 0 to 3 get 0.
        if (position != ((FactionUserContract.Presenter) presenter).getCount() - 1) {
            holder.setBottomMarginRes(R.id.group_user, 0);
        } else {
            holder.setBottomMarginRes(R.id.group_user, R.dimen.space_px_40);
        }
    }

    @Override
    protected void onItemClick(View v, int position) {
        ((FactionUserContract.Presenter) presenter).onItemClick(position);
    }

    @Override
    protected FactionUserContract.Presenter createPresenter() {
        return new FactionMemberPresenter();
    }
}
