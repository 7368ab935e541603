/*
 * Feedback form. The typed text goes to the presenter's submitFeedback when the appbar reports
 * view code 4, and other appbar codes go to the base handling. FormActivity's bindInput and
 * setSubmitView tie the edit field to the appbar's right text view.
 */
package com.seldevo.cnb.view.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.FormActivity;
import com.seldevo.cnb.view.mine.audit.MineFeedbackContract;
import com.seldevo.cnb.view.mine.presenter.FeedbackPresenter;

/**
 * 意见反馈
 */
public class SetFeedbackActivity extends FormActivity implements MineFeedbackContract.View {
    @BindView(R.id.edit_feedback)
    EditText mEditFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_set_feedback;
    }

    @Override
    public void onAppbarClick(View view, int viewCode) {
        if (viewCode == 4) {
            ((MineFeedbackContract.Presenter) presenter).submitFeedback(mEditFeedback.getText().toString());
        } else {
            super.onAppbarClick(view, viewCode);
        }
    }

    @Override
    protected MineFeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The calls below follow super.onCreate because they use mEditFeedback and the appbar, and
        // this class sets up neither of them itself.
        super.onCreate(savedInstanceState);
        bindInput(101, mEditFeedback);
        setSubmitView(getAppbar().getRightTextView());
    }
}
