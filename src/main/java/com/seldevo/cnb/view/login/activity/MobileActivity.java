/*
 * Shows one mobile-number form that serves three flows, chosen by an integer view type, with a
 * next button, an optional protocol group and a link to the agreement screen. The presenter drives
 * the screen through setProtocolSelected and showTitleForType. The activity passes next clicks on
 * with the input values and protocol taps on with the toggled state, and it opens
 * SetProtocolActivity for a result. onClick never changes the protocol selection itself; only
 * setProtocolSelected does.
 */
package com.seldevo.cnb.view.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.activity.SetProtocolActivity;
import com.seldevo.cnb.view.login.contract.MobileIntents.MobilePresenter;
import com.seldevo.cnb.view.login.contract.MobileIntents.MobileView;
import com.seldevo.cnb.view.login.presenter.MobilePresenterImpl;

import net.elvinia.app.library.contract.Contract;

/**
 * 输入手机活动
 *
 * 可以是：注册/密码/微信绑定
 */
public class MobileActivity extends FormActivity implements MobileView {

    @BindView(R.id.img_user)
    ImageView mImgUser;
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.group_protocol)
    View mGroupProtocol;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_mobile;
    }

    /**
     * Subclasses override this to swap the presenter. onClick casts the shared presenter field to
     * MobilePresenter, so the replacement must implement it.
     */
    protected MobilePresenter createMobilePresenter() {
        return new MobilePresenterImpl();
    }

    @Override
    public void setProtocolSelected(boolean selected) {
        // This selected state is what onClick reads back to compute the toggled value, so the tick
        // changes only when the presenter calls this method.
        mGroupProtocol.setSelected(selected);
    }

    @Override
    public void showTitleForType(int viewType) {
        // Because the title starts empty, an unknown type such as 3 sets a blank title and leaves
        // the visibility of both views as it was.
        String titleStr = "";
        // 0 shows the user image and the protocol group, 1 hides both, and 2 hides the image but
        // keeps the protocol group.
        if (viewType == 0) {
            mImgUser.setVisibility(View.VISIBLE);
            mGroupProtocol.setVisibility(View.VISIBLE);
            titleStr = getResources().getString(R.string.login_mobile_register_title);
        } else if (viewType == 1) {
            mImgUser.setVisibility(View.GONE);
            mGroupProtocol.setVisibility(View.GONE);
            titleStr = getResources().getString(R.string.login_mobile_password_title);
        } else if (viewType == 2) {
            mImgUser.setVisibility(View.GONE);
            mGroupProtocol.setVisibility(View.VISIBLE);
            titleStr = getResources().getString(R.string.login_mobile_wechat_title);
        }
        getAppbar().setTitleText(titleStr);
    }

    @Override
    protected void initViews() {
        bindInputWithClear(101, mEditMobile, mImgDelete, true);
        setSubmitView(mBtnNext);
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createMobilePresenter();
    }

    @OnClick({R.id.btn_next, R.id.group_protocol, R.id.text_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((MobilePresenter) presenter).submit(getInputValues());
                break;
            case R.id.group_protocol:
                ((MobilePresenter) presenter).onProtocolToggled(!mGroupProtocol.isSelected());
                break;
            case R.id.text_protocol:
                // Opens the agreement with its agree button; agreeing comes back as request 202,
                // which ticks the protocol.
                openActivityForResult(new Intent(this, SetProtocolActivity.class).putExtra("EXTRA_HAS_AGREE", true), 202);
                break;
        }
    }
}
