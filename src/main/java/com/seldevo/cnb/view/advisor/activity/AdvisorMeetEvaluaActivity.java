/*
 * Lets the user write a text evaluation of a meeting and pick a star score from 1 to 5. initViews
 * registers the text field as form input 101 and sets the appbar's right text view as the submit
 * view. Appbar index 4 sends the collected input values to the presenter's submit method. A star
 * tap repaints all five stars and reports the score on its own through selectScore, apart from the
 * form values.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.presenter.AdvisorEvaluatePresenter;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetEvaluaLauncher;
import com.seldevo.cnb.view.base.activity.FormActivity;

/**
 * 咨询评价
 */

public class AdvisorMeetEvaluaActivity extends FormActivity implements AdvisorMeetEvaluaLauncher.View {

    @BindView(R.id.edit_evalua)
    EditText mEditEvalua;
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

    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_meet_evalua;
    }

    @Override
    public void onAppbarClick(View view, int index) {
        // Appbar index 4 passes the current form values to submit. Every other index keeps the
        // default form handling.
        if (index == 4) {
            ((AdvisorMeetEvaluaLauncher.Presenter)presenter).submit(getInputValues());
        } else {
            super.onAppbarClick(view, index);
        }
    }

    @Override
    protected void initViews() {
        // Registers the evaluation text field with the form under input id 101.
        bindInput(101, mEditEvalua);
        setSubmitView(getAppbar().getRightTextView());
    }

    @OnClick({R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5})
    public void onClick(View view) {
        // All five stars reset to gray first, so picking a lower score clears the red on the
        // higher stars.
        mImgStar1.setImageResource(R.drawable.icon_star_gray);
        mImgStar2.setImageResource(R.drawable.icon_star_gray);
        mImgStar3.setImageResource(R.drawable.icon_star_gray);
        mImgStar4.setImageResource(R.drawable.icon_star_gray);
        mImgStar5.setImageResource(R.drawable.icon_star_gray);
        int score = 0;
        // The cases fall through on purpose. Tapping star 3 sets score 3, then colours stars 3, 2
        // and 1 red; each later `score <= n` guard keeps the 3, because it only assigns when the
        // score is not already higher.
        switch (view.getId()) {
            case R.id.img_star5:
                score = 5;
                mImgStar5.setImageResource(R.drawable.icon_star_red);
            case R.id.img_star4:
                if (score <= 4) score = 4;
                mImgStar4.setImageResource(R.drawable.icon_star_red);
            case R.id.img_star3:
                if (score <= 3) score = 3;
                mImgStar3.setImageResource(R.drawable.icon_star_red);
            case R.id.img_star2:
                if (score <= 2) score = 2;
                mImgStar2.setImageResource(R.drawable.icon_star_red);
            case R.id.img_star1:
                if (score <= 1) score = 1;
                mImgStar1.setImageResource(R.drawable.icon_star_red);
                break;
        }
        ((AdvisorMeetEvaluaLauncher.Presenter)presenter).selectScore(score);
    }

    @Override
    protected AdvisorMeetEvaluaLauncher.Presenter createPresenter() {
        return new AdvisorEvaluatePresenter();
    }
}
