/*
 * Entry screen for the advisor and answer applications, one button each. showUserInfo turns each
 * status code on UserInfo into a button label and style, while clicks only forward to the
 * presenter, which opens the matching application flow.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAuditContract;
import com.seldevo.cnb.view.mine.presenter.AuditEntryPresenter;

public class MineAuditActivity extends BaseActivity implements MineAuditContract.View {
    @BindView(R.id.btn_audit_advisor)
    Button mBtnAuditAdvisor;
    @BindView(R.id.btn_audit_answer)
    Button mBtnAuditAnswer;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_audit;
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // The constant is compared first, so a null status matches none of N, A and X and falls to
        // the last branch, shown as certified.
        if ("N".equals(info.advisor)) {   /* 未认证 */
            mBtnAuditAdvisor.setText(R.string.mine_audit_advisor);
            mBtnAuditAdvisor.setBackgroundResource(R.color.red_primary);
        } else if ("A".equals(info.advisor)) {   /* 审核中 */
            mBtnAuditAdvisor.setText(R.string.mine_audit_advisoring);
            mBtnAuditAdvisor.setBackgroundResource(R.color.black_20);
        } else if ("X".equals(info.advisor)) {   /* 审核不通过 */
            mBtnAuditAdvisor.setText(R.string.mine_audit_advisor_refuse);
            mBtnAuditAdvisor.setBackgroundResource(R.color.red_primary);
        } else {   /* 已经认证 */
            mBtnAuditAdvisor.setText(R.string.mine_audit_advisored);
            mBtnAuditAdvisor.setBackgroundResource(R.color.red_primary);
        }

        // The answer button is reset to the red outline style before the checks; only status A
        // replaces it with a grey fill and white text, so a later call with another status never
        // keeps the grey look.
        mBtnAuditAnswer.setBackgroundResource(R.drawable.bg_str_red_sol_white);
        mBtnAuditAnswer.setTextColor(getResources().getColor(R.color.red_primary));
        if ("N".equals(info.answer)) {   /* 未认证 */
            mBtnAuditAnswer.setText(R.string.mine_audit_answer);
        } else if ("A".equals(info.answer)) {   /* 审核中 */
            mBtnAuditAnswer.setText(R.string.mine_audit_answering);
            mBtnAuditAnswer.setBackgroundResource(R.color.black_20);
            mBtnAuditAnswer.setTextColor(getResources().getColor(R.color.white));
        } else if ("X".equals(info.answer)) {   /* 审核不通过 */
            mBtnAuditAnswer.setText(R.string.mine_audit_answer_refuse);
        } else {   /* 已经认证 */
            mBtnAuditAnswer.setText(R.string.mine_audit_answered);
        }
    }

    @Override
    protected MineAuditContract.Presenter createPresenter() {
        return new AuditEntryPresenter();
    }

    @OnClick({R.id.btn_audit_advisor, R.id.btn_audit_answer})
    public void onClick(View view) {
        // Each button hands off to the presenter whatever the current status; the status changes
        // only how the button looks.
        switch (view.getId()) {
        case R.id.btn_audit_advisor:
            ((MineAuditContract.Presenter) presenter).openAdvisorAudit();
            break;
        case R.id.btn_audit_answer:
            ((MineAuditContract.Presenter) presenter).openAnswerAudit();
            break;
        default:
            break;
        }
    }
}
