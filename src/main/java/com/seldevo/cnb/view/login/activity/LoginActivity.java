/*
 * Shows the login form with mobile and password fields, each paired with a clear icon, and hands
 * user actions to a LoginPresenter. Clicks arrive through onClick, which either calls the
 * presenter (login, WeChat) or opens MobileActivity with a view type, and the presenter answers
 * through fillMobile. New intents delivered to the running activity also go to the presenter, and
 * back presses go to a DoubleClickExit in place of the default handling.
 */
package com.seldevo.cnb.view.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.login.contract.LoginIntents.LoginPresenter;
import com.seldevo.cnb.view.login.contract.LoginIntents.LoginView;
import com.seldevo.cnb.view.login.contract.MobileIntents;
import com.seldevo.cnb.view.login.presenter.LoginPresenterImpl;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.util.DoubleClickExit;

/**
 * 登录页面
 */
public class LoginActivity extends FormActivity implements LoginView {
    @BindView(R.id.edit_mobile)
    EditText mEditMobile;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.img_delete_mobile)
    View mImgDeleteMobile;
    @BindView(R.id.img_delete_password)
    View mImgDeletePassword;

    private DoubleClickExit backPressHandler = new DoubleClickExit();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_login;
    }

    /**
     * Subclasses override this to swap the presenter. onClick and onNewIntent cast the shared
     * presenter field to LoginPresenter, so the presenter must be of that type.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void initViews() {
        bindInputWithClear(201, mEditMobile, mImgDeleteMobile, false);
        bindInputWithClear(202, mEditPassword, mImgDeletePassword, false);
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity is not finished here; the handler
        // alone decides what a back press does.
        backPressHandler.onBackPressed();
    }

    @OnClick({R.id.group_wechat, R.id.text_password, R.id.btn_login, R.id.text_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_wechat:
                ((LoginPresenter) presenter).onWechatClicked();
                break;
            // 跳转到密码修改页面
            case R.id.text_password:
                // Type 1 is the case in which MobileActivity.showTitleForType hides the user image
                // and the protocol group and shows the password title.
                openActivity(MobileIntents.createMobileIntent(this, 1));
                break;
            case R.id.btn_login:
                ((LoginPresenter) presenter).submit(getInputValues());
                break;
            // 跳转到手机号码输入页面
            case R.id.text_register:
                // Type 0 makes MobileActivity show the user image, the protocol group and the
                // register title.
                openActivity(MobileIntents.createMobileIntent(this, 0));
                break;
        }
    }

    /**
     * Neither super.onNewIntent nor setIntent is called, so getIntent() still returns the
     * launching intent, and the presenter must read the new extras from this argument.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        ((LoginPresenter) presenter).handleNewIntent(newIntent);
    }

    @Override
    public void fillMobile(String mobile) {
        // mobile must be non-null, because setText accepts null but mobile.length() would throw.
        // Setting the selection to the length puts the cursor after the last character, e.g. index
        // 11 for an 11-digit number.
        mEditMobile.setText(mobile);
        mEditMobile.setSelection(mobile.length());
    }
}
