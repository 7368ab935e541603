/*
 * Shows one faction's detail screen: a four-column grid of member avatars above a bottom area
 * whose contents depend on whether the user has joined and on the detail status. Taps go to a
 * FactionDetailContract.Presenter, which createPresenter builds and which is reached through the
 * inherited presenter field. That presenter calls back into showDetail to fill the screen. A tap
 * on a member cell opens that member's home screen directly. The app bar, back, join and group
 * controls and the "more" cell are all left to the presenter.
 */
package com.seldevo.cnb.view.faction.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.faction.contract.FactionDetailContract;
import com.seldevo.cnb.view.faction.presenter.FactionDetailPresenter;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.facebook.drawee.view.SimpleDraweeView;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class FactionDetailActivity extends BaseActivity implements FactionDetailContract.View {
    @BindView(R.id.img_photo)
    SimpleDraweeView mImgPhoto;
    @BindView(R.id.group_faction)
    View mGroupFaction;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews and filled by showDetail, so showDetail must not run before initViews.
     */
    private BaseRecyclerAdapter userAdapter;

    /**
     * Upper bound on grid cells. The cell at index maxUserCount - 1, which is 11, is drawn and
     * handled as the "more" entry instead of as a member.
     */
    private int maxUserCount = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.act_faction_detail;
    }

    @Override
    protected void initViews() {
        // Four columns, so the 12-cell cap fills at most three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(app, 4));
        mRecyclerView.setAdapter(userAdapter = new BaseRecyclerAdapter<UserInfo>(R.layout.item_faction_detail, null) {
            @Override
            protected void convert(BaseViewHolder holder, UserInfo item) {
                // Example: with 20 members only cells 0 to 11 exist, and cell 11 becomes "more".
                // With 5 members the index never reaches 11, so no "more" cell appears. With
                // exactly 12 members the twelfth one is shown as "more".
                if (holder.getLayoutPosition() == maxUserCount - 1) {
                    holder.setText(R.id.text_name, R.string.text_more);
                    holder.setDraweeImageRes(R.id.img_photo, R.drawable.icon_more_point);
                } else {
                    // Advisors (advisor equal to "Y") are labelled with their real name, and
                    // everyone else with their nickname.
                    if ("Y".equals(item.advisor)) {
                        holder.setText(R.id.text_name, item.realName);
                    } else {
                        holder.setText(R.id.text_name, item.userNick);
                    }

                    holder.setImageUrl(R.id.img_photo, CommonUtils.buildRemoteUrl(item.photoLink), R.drawable.image_user_default);
                }
            }

            @Override
            public int getItemCount() {
                int itemCount = super.getItemCount();
                // Caps the visible count at maxUserCount, however many users setNewData supplied.
                return itemCount > maxUserCount ? maxUserCount : itemCount;
            }
        });

        userAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the same index test as convert, so a tap on the "more" cell goes to the
                // presenter instead of reading a user.
                if (position == maxUserCount - 1) {
                    ((FactionDetailContract.Presenter) presenter).onMoreUsersClick();
                } else {
                    UserInfo userInfo = (UserInfo) userAdapter.getItem(position);
                    // Only taps on advisors record the a_home statistic, tagged with the entry
                    // point FD. Every member tap then opens the member home screen.
                    if ("Y".equals(userInfo.advisor)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("inlet", "FD");
                        StatTracker.logEvent("a_home", map);
                    }

                    openActivity(MineHomeContract.newIntent(app, userInfo));
                }
            }
        });
    }

    @Override
    public void onAppbarClick(View v, int event) {
        // 4: right button of the app bar
        if (event == 4) {
            ((FactionDetailContract.Presenter) presenter).onRightClick();
        } else {
            super.onAppbarClick(v, event);
        }
    }

    /**
     * Back is handed to the presenter and super is not called, so the default back handling does
     * not run here.
     */
    @Override
    public void onBackPressed() {
        ((FactionDetailContract.Presenter) presenter).onBackClick();
    }

    @OnClick({R.id.btn_next, R.id.group_faction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((FactionDetailContract.Presenter) presenter).onNextClick();
                break;
            case R.id.group_faction:
                ((FactionDetailContract.Presenter) presenter).onGroupClick();
                break;
        }
    }

    @Override
    public void showDetail(FactionInfo factionInfo, FactionDetailInfo factionDetailInfo) {
        // Not joined: the app bar's right button and the group entry are hidden, and the bottom
        // button offers joining. This branch does not look at the detail status.
        if (!factionInfo.joined) {
            getAppbar().setRightVisibility(View.GONE);
            mGroupFaction.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setText(R.string.faction_detail_join);
        } else {
            getAppbar().setRightVisibility(View.VISIBLE);

            // Joined with status "Y": the group entry, showing the faction photo, replaces the
            // button.
            if ("Y".equals(factionDetailInfo.status)) {
                mBtnNext.setVisibility(View.GONE);
                mGroupFaction.setVisibility(View.VISIBLE);
                ImageLoader.showUrl(CommonUtils.buildRemoteUrl(factionInfo.photoLink), mImgPhoto, R.drawable.image_square_default);
            } else {
                // Joined with status "N" and no admin yet: the button is reused with the admin
                // text. Any other status, or "N" with an admin set, hides both the button and the
                // group entry.
                if ("N".equals(factionDetailInfo.status) && factionDetailInfo.admin == null) {
                    mBtnNext.setVisibility(View.VISIBLE);
                    mGroupFaction.setVisibility(View.GONE);
                    mBtnNext.setText(R.string.faction_detail_admin);
                } else {
                    mBtnNext.setVisibility(View.GONE);
                    mGroupFaction.setVisibility(View.GONE);
                }
            }
        }

        // Runs in every branch, so factionDetailInfo must be non-null. The adapter's getItemCount
        // then trims this list to maxUserCount.
        userAdapter.setNewData(factionDetailInfo.users);
    }

    @Override
    protected FactionDetailContract.Presenter createPresenter() {
        return new FactionDetailPresenter();
    }
}
