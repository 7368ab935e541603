/*
 * Shows a two-field password form whose title and tip visibility the presenter sets through
 * showTitleAndTip. It passes the next button and one app bar action on to a PasswordPresenter.
 * Unlike the login and mobile screens, it sets up its inputs in onCreate, not in initViews.
 */
package com.seldevo.cnb.view.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.login.contract.PasswordIntents.PasswordPresenter;
import com.seldevo.cnb.view.login.contract.PasswordIntents.PasswordView;
import com.seldevo.cnb.view.login.presenter.SetPasswordPresenter;

import net.elvinia.app.library.contract.Contract;

/**
 * 输入密码活动
 */
public class PasswordActivity extends FormActivity implements PasswordView {

    @BindView(R.id.text_password_tip)
    TextView mTextPasswordTip;
    @BindView(R.id.edit_password1)
    EditText mEditPassword1;
    @BindView(R.id.edit_password2)
    EditText mEditPassword2;
    @BindView(R.id.img_delete1)
    ImageView mImgDelete1;
    @BindView(R.id.img_delete2)
    ImageView mImgDelete2;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void showTitleAndTip(String titleStr, boolean showTip) {
        getAppbar().setTitleText(titleStr);
        // One flag drives both the app bar's right item and the tip text, so they are shown or
        // hidden together.
        getAppbar().setRightVisibility(showTip ? View.VISIBLE : View.GONE);
        mTextPasswordTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAppbarClick(View view, int type) {
        // Only type 4 goes to the presenter's cancel; every other type keeps the base handling.
        if (type == 4) {
            ((PasswordPresenter) presenter).onCancelRequested();
        } else {
            super.onAppbarClick(view, type);
        }
    }

    /**
     * Subclasses override this to swap the presenter. onClick and onAppbarClick cast the shared
     * presenter field to PasswordPresenter, so the replacement must implement it.
     */
    protected PasswordPresenter createPasswordPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createPasswordPresenter();
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        // Only btn_next is bound, so the switch has one case. A new click id needs both an
        // @OnClick entry and a case here.
        switch (view.getId()) {
            // 点击设置密码
            case R.id.btn_next:
                ((PasswordPresenter) presenter).submit(getInputValues());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls must stay after super.onCreate, because the bound fields stay null until the
        // binding has written them.
        bindInputWithClear(101, mEditPassword1, mImgDelete1, true);
        bindInputWithClear(102, mEditPassword2, mImgDelete2, true);
        setSubmitView(mBtnNext);
    }
}
