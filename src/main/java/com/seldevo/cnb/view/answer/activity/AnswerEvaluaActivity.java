/*
 * Form screen where the user rates an answer from one to five stars and writes an evaluation, then
 * submits from the app bar. Star clicks repaint the stars and report the score to the
 * AnswerEvaluatePresenter through selectStar; submit sends the form's input values.
 */
package com.seldevo.cnb.view.answer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.answer.contract.AnswerEvaluaContract;
import com.seldevo.cnb.view.answer.contract.AnswerEvaluaContract.AnswerEvaluaPresenter;
import com.seldevo.cnb.view.answer.presenter.AnswerEvaluatePresenter;
import com.seldevo.cnb.view.base.activity.FormActivity;

public class AnswerEvaluaActivity extends FormActivity implements AnswerEvaluaContract.AnswerEvaluaView {

    @BindView(R.id.img_star1)
    ImageView mImgStar1;
    @BindView(R.id.img_star2)
    ImageView mImgStar2;
    @BindView(R.id.img_star3)
    ImageView mImgStar3;
    @BindView(R.id.img_star4)
    ImageView mImgStar4;
    @BindView(R.id.img_star5)
    ImageView mImgStar5;
    @BindView(R.id.edit_evalua)
    EditText mEditEvalua;

    @Override
    protected int getLayoutId() {
        return R.layout.act_answer_evalua;
    }

    @OnClick({R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5})
    public void onClick(View view) {
        // All five stars are reset to grey first, so lowering the score clears the higher stars.
        mImgStar1.setImageResource(R.drawable.icon_star_gray);
        mImgStar2.setImageResource(R.drawable.icon_star_gray);
        mImgStar3.setImageResource(R.drawable.icon_star_gray);
        mImgStar4.setImageResource(R.drawable.icon_star_gray);
        mImgStar5.setImageResource(R.drawable.icon_star_gray);
        int evaluScore = 0;
        // Cases fall through from the clicked star down to star1, colouring each red; the score is
        // set by the first case reached, e.g. clicking star3 gives 3 with stars 1 to 3 red.
        switch (view.getId()) {
            case R.id.img_star5:
                mImgStar5.setImageResource(R.drawable.icon_star_red);
                evaluScore = 5;
            case R.id.img_star4:
                mImgStar4.setImageResource(R.drawable.icon_star_red);
                evaluScore = evaluScore == 0 ? 4 : evaluScore;
            case R.id.img_star3:
                mImgStar3.setImageResource(R.drawable.icon_star_red);
                evaluScore = evaluScore == 0 ? 3 : evaluScore;
            case R.id.img_star2:
                mImgStar2.setImageResource(R.drawable.icon_star_red);
                evaluScore = evaluScore == 0 ? 2 : evaluScore;
            case R.id.img_star1:
                mImgStar1.setImageResource(R.drawable.icon_star_red);
                evaluScore = evaluScore == 0 ? 1 : evaluScore;
                break;
        }
        ((AnswerEvaluaPresenter) presenter).selectStar(evaluScore);
    }

    @Override
    protected void initViews() {
        // Registers the evaluation field under key 101 and makes the app bar's right text the
        // form's submit view.
        bindInput(101, mEditEvalua);
        setSubmitView(getAppbar().getRightTextView());
    }

    @Override
    protected AnswerEvaluaPresenter createPresenter() {
        return new AnswerEvaluatePresenter();
    }

    @Override
    public void onAppbarClick(View view, int id) {
        // Id 4 submits the collected input values; other ids go to the base handler.
        if (id == 4) {
            ((AnswerEvaluaPresenter) presenter).submit(getInputValues());
        } else
            super.onAppbarClick(view, id);
    }

}
