/*
 * Shows the wallet balance and an income figure, and runs the withdrawal flow with the presenter.
 * showBalance stores the balance and makes the next button clickable only from 10000 upward. A tap
 * on it calls startWithdraw. showWithdrawInput opens a dialog whose typed whole amount is
 * multiplied by 100 and passed to withdraw.
 */
package com.seldevo.cnb.view.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.MoneyUtils;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineWalletContract;
import com.seldevo.cnb.view.mine.presenter.WithdrawPresenter;

public class MineWalletActivity extends BaseActivity implements MineWalletContract.View {
    @BindView(R.id.text_money)
    TextView mTextMoney;
    @BindView(R.id.text_month)
    TextView mTextMonth;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * The last value from showBalance, held in units of one hundredth of the amount typed in the
     * dialog, as the *100 on submit and the /100 in the check show. It is 0 until then.
     */
    private int balance;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_wallet;
    }

    @Override
    public void showBalance(int balance, long income) {
        this.balance = balance;

        // 10000 here matches the dialog's minimum of 100 typed units.
        mBtnNext.setSelected(balance >= 10000);
        mBtnNext.setClickable(balance >= 10000);

        mTextMoney.setText(MoneyUtils.formatYuan(balance));
        mTextMonth.setText(MoneyUtils.formatYuan(income));
    }

    @Override
    public void onAppbarClick(View view, int viewCode) {
        if (viewCode == 4) {
            ((MineWalletContract.Presenter) presenter).openTrades();
        } else {
            super.onAppbarClick(view, viewCode);
        }
    }

    @Override
    protected MineWalletContract.Presenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initViews() {
        if ("Y".equals(SessionStore.getUserInfo().advisor) || "Y".equals(SessionStore.getUserInfo().answer)) {
            getAppbar().setRightVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWithdrawInput() {
        View group = getLayoutInflater().inflate(R.layout.item_wallet_cash, null);
        EditText editMoney = group.findViewById(R.id.edit_money);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(group)
                .setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = editMoney.getText().toString();
                int money = Integer.parseInt(input);
                ((MineWalletContract.Presenter) presenter).withdraw(money * 100);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // getButton is called only after show(), since AlertDialog creates its buttons while
        // showing. Disabling the button first keeps an empty field from being submitted.
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(false);
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantity = s.toString();
                if (TextUtils.isEmpty(quantity)) {
                    button.setEnabled(false);
                } else {
                    int money = Integer.parseInt(quantity);
                    // Integer division rounds the limit down. A balance of 25050 allows 100 to
                    // 250, and a balance under 10000 allows nothing.
                    button.setEnabled(money >= 100 && money <= balance / 100);
                }
            }
        });
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                ((MineWalletContract.Presenter) presenter).startWithdraw();
                break;
        }
    }
}
