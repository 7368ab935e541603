/*
 * Edits the bank and payment details of an advisor application: account holder, bank, card number,
 * and Alipay and WeChat ids. The presenter fills the fields through showAuditInfo, and the app
 * bar's submit sends the values gathered from the bound inputs. Submit is allowed only when the
 * base form check passes and a payment id is filled.
 */
package com.seldevo.cnb.view.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditAccountContract;
import com.seldevo.cnb.view.mine.presenter.BankInfoPresenter;

public class MineAuditAccountActivity extends FormActivity implements MineAuditAccountContract.View {
    @BindView(R.id.edit_user)
    EditText mEditUser;
    @BindView(R.id.edit_bank)
    EditText mEditBank;
    @BindView(R.id.edit_card_no)
    EditText mEditCardNO;
    @BindView(R.id.edit_alipay_no)
    EditText mEditAlipayNO;
    @BindView(R.id.edit_wechat_no)
    EditText mEditWechatNO;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_audit_account;
    }

    @Override
    public void onAppbarClick(View view, int id) {
        switch (id) {
        case 4:
            /* 提交 */
            ((MineAuditAccountContract.Presenter) presenter).submit(getInputValues());
            break;
        default:
            super.onAppbarClick(view, id);
            break;
        }
    }

    @Override
    public void showAuditInfo(AdvisorAuditInfo info) {
        mEditUser.setText(info.bankUser);
        mEditBank.setText(info.bankName);
        mEditCardNO.setText(info.bankCard);
        mEditAlipayNO.setText(info.payTaobao);
        mEditWechatNO.setText(info.payWeixin);
        // Puts the cursor after the holder name; the emptiness check keeps length() from being
        // called on a null name.
        if (!TextUtils.isEmpty(info.bankUser))
            mEditUser.setSelection(info.bankUser.length());
        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    protected void setSubmitEnabled(boolean enable) {
        /* 支付宝或微信至少填一项 */
        if (enable)
            enable = !TextUtils.isEmpty(mEditAlipayNO.getText().toString()) || !TextUtils.isEmpty(mEditWechatNO.getText().toString());

        super.setSubmitEnabled(enable);
    }

    @Override
    protected MineAuditAccountContract.Presenter createPresenter() {
        return new BankInfoPresenter();
    }

    @Override
    protected void initViews() {
        // Keys 101 to 105 tag the five fields among the input values that submit receives.
        bindInput(101, mEditUser);
        bindInput(102, mEditBank);
        bindInput(103, mEditCardNO);

        bindInputWithClear(104, mEditAlipayNO, null, false);
        bindInputWithClear(105, mEditWechatNO, null, false);

        setSubmitView(getAppbar().getRightTextView());
    }
}
