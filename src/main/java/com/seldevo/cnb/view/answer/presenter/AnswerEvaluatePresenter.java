/*
 * Collects a star rating, then sends it to evaluateAnswer with the text under tag 101 and finishes
 * with RESULT_OK once the server accepts it. handleLaunchIntent must run first, since it creates
 * the service and reads the topic that submit uses. selectStar stores the rating that both
 * validate and submit read.
 */
package com.seldevo.cnb.view.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerEvaluaContract;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;

import net.elvinia.app.library.http.MainThreadCall;

/**
 * Rates an answer with a star value and optional text, then submits the evaluation.
 */
public class AnswerEvaluatePresenter extends DefaultPresenter<AnswerEvaluaContract.AnswerEvaluaView> implements AnswerEvaluaContract.AnswerEvaluaPresenter {

    /**
     * Stays 0 until selectStar runs. Any positive value passes validate; no upper bound is checked
     * here.
     */
    private int selectedStar;
    private AnswerApi answerRepo;

    private AnswerInfo answer;
    @Override
    public void selectStar(int star) {
        // selectedStar stays 0 until a star is picked, and validate() rejects 0.
        selectedStar = star;
        updateSubmitState();
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        answerRepo = RetrofitServiceFactory.createService(AnswerApi.class);
        this.answer = (AnswerInfo) intent.getSerializableExtra("EXTRA_ANSWER");
    }

    @Override
    public void submit(SparseArray<String> tags) {
        // The text under tag 101 is sent as-is and may be empty.
        String content = tags.get(101);
        MainThreadCall<Result<Object>> call = answerRepo.evaluateAnswer(answer.topicUniq, selectedStar, content);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<Object>() {
            @Override
            public void onData(Object result) {
                getView().showToast(R.string.toast_submit_success);
                // A caller sees RESULT_OK only after the server accepted the evaluation.
                getView().finishWithCode(Activity.RESULT_OK);
            }
        });
    }

    @Override
    public boolean validate(SparseArray<String> tags) {
        // Only the rating decides; the tags are not inspected, so empty text still passes.
        return selectedStar > 0;
    }
}
