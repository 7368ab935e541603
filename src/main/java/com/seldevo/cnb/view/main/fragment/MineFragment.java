/*
 * Shows the signed-in user's header and a three-column grid holding one item per MineMenu value,
 * each item opening its own activity. onResume reloads the user from SessionStore and re-checks
 * the message badge. That badge belongs to the grid item whose activity is MineMessageActivity,
 * and its view is captured when the adapter binds that item. onResume can therefore refresh the
 * badge only after the grid has bound that item once.
 */
package com.seldevo.cnb.view.main.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.menu.MineMenu;
import com.seldevo.cnb.view.base.fragment.BaseFragment;
import com.seldevo.cnb.view.main.contract.MineContract;
import com.seldevo.cnb.view.main.presenter.MinePresenterImpl;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;
import com.seldevo.cnb.view.mine.activity.MineMessageActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.SpUtil;
import net.elvinia.app.library.widget.adapter.BaseRecyclerAdapter;
import net.elvinia.app.library.widget.adapter.BaseViewHolder;

public class MineFragment extends BaseFragment implements MineContract
        .View, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_photo)
    SimpleDraweeView mImgPhoto;
    @BindView(R.id.text_name)
    TextView mTextName;
    private BaseRecyclerAdapter<MineMenu> menuAdapter;
    /**
     * Badge view of the MineMessageActivity item; null until the adapter binds that item.
     */
    private View msgTagView;

    @Override protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return buildPresenter();
    }

    public void showUser(UserInfo userInfo) {
        // Users whose advisor flag is exactly "Y" show their real name; anyone else, including a
        // user with a null flag, shows the nickname.
        if ("Y".equals(userInfo.advisor)) {
            mTextName.setText(userInfo.realName);
        } else {
            mTextName.setText(userInfo.userNick);
        }
        ImageLoader.showUrl(CommonUtils.buildRemoteUrl(userInfo.photoLink), mImgPhoto,
                R.drawable.image_user_photo_default);
    }

    protected MineContract.Presenter buildPresenter() {
        return new MinePresenterImpl();
    }

    @OnClick({R.id.group_head}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_head:
                openActivity(MineHomeContract.newSelfIntent(getContext()));
                break;
        }
    }

    @Override protected void initViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid list is a copy of MineMenu.values(), so positions follow the enum's declaration
        // order.
        mRecyclerView.setAdapter(menuAdapter = new BaseRecyclerAdapter<MineMenu>(R.layout
                .item_main_mine, new ArrayList<MineMenu>(Arrays.asList(MineMenu.values()))) {
            @Override protected void convert(BaseViewHolder holder, MineMenu bean) {
                holder.setText(R.id.text_name, bean.getTitleRes());
                holder.setImageResource(R.id.img_icon, bean.getIconRes());
                // Runs on every bind of that item, so msgTagView is replaced with the badge of the
                // holder being bound and refreshed at once.
                if (MineMessageActivity.class.equals(bean.getActivityClass())) {
                    msgTagView = holder.getView(R.id.tab_msg_tag);
                    refreshMsgTag();
                }
            }
        });
        menuAdapter.setOnItemClickListener(this);
    }

    @Override public void onItemClick(View view, int position) {
        // The item's activity class is launched with a plain intent carrying no extras.
        Class clazz = menuAdapter.getItem(position).getActivityClass();
        openActivity(new Intent(getContext(), clazz));
    }

    @Override public void onResume() {
        super.onResume();
        // Reloaded on each resume, so the header shows whatever SessionStore holds at that moment.
        showUser(SessionStore.getUserInfo());
        // msgTagView stays null until the grid has bound the message item, so the refresh is
        // skipped before then.
        if (null != msgTagView) {
            refreshMsgTag();
        }
    }

    private void refreshMsgTag() {
        // Visible when any of the three SpUtil flags is true, gone only when all three are false.
        msgTagView.setVisibility(SpUtil.getBoolean("advisorMsg") || SpUtil.getBoolean("mineMsg") ||
                SpUtil.getBoolean
                        ("answerMsg") ? View.VISIBLE : View.GONE);
    }
}
