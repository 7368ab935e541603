/*
 * A screen for entering a verification code. The code field and its clear icon are registered with
 * the form base, the next button submits the collected input values, and the action text asks the
 * presenter to resend. The presenter sets the tip text and the resend control's label and state
 * through showTip and setActionState.
 */
package com.seldevo.cnb.view.comn.activity;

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
import com.seldevo.cnb.view.comn.nav.VerifyMobileIntents;
import com.seldevo.cnb.view.comn.presenter.VerifyMobilePresenter;

public class VerifyMobileActivity extends FormActivity implements VerifyMobileIntents.VerifyMobileView {

    @BindView(R.id.text_tip)
    TextView mTextTip;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.text_action)
    TextView mTextAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comn_verify_mobile;
    }

    protected VerifyMobileIntents.VerifyMobilePresenter createPresenter() {
        return new VerifyMobilePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls read the bound view fields, so they come after super.onCreate.
        bindInputWithClear(101, mEditCode, mImgDelete, true);
        setSubmitView(mBtnNext);
    }

    @Override
    public void showTip(String mobile) {
        mTextTip.setText(mobile);
    }

    @Override
    public void setActionState(boolean sending, String text) {
        mTextAction.setText(text);
        // Selected and clickable both follow sending, so the action text responds to taps only
        // while sending is true.
        mTextAction.setSelected(sending);
        mTextAction.setClickable(sending);
    }

    @OnClick({R.id.btn_next, R.id.text_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                ((VerifyMobileIntents.VerifyMobilePresenter) presenter).submitCode(getInputValues());
                break;
            case R.id.text_action:
                ((VerifyMobileIntents.VerifyMobilePresenter) presenter).resendCode();
                break;
        }
    }
}
