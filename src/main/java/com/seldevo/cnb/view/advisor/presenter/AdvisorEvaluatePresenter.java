/*
 * Submits a score and a text evaluation for one advisor meet. handleLaunchIntent must run first,
 * because it builds the AdvisorApi service and reads the meet that submit sends. selectScore
 * stores the score and then calls updateSubmitState. validate looks only at that score. On
 * success, submit posts the meet on EventBus, finishes with RESULT_OK and shows a toast.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetEvaluaLauncher;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;

import net.elvinia.app.library.http.MainThreadCall;

import org.greenrobot.eventbus.EventBus;

/**
 * 约见评价Presenter
 */
public class AdvisorEvaluatePresenter extends DefaultPresenter<AdvisorMeetEvaluaLauncher.View>
        implements AdvisorMeetEvaluaLauncher.Presenter {

    private AdvisorApi service;

    private AdvisorMeetInfo meetInfo;

    /**
     * Score chosen in selectScore. It stays 0 until then, which keeps validate returning false.
     */
    private int selectedScore;

    @Override
    public boolean validate(SparseArray<String> array) {
        // The array is ignored, and only a positive score passes: for example 3 returns true,
        // while the initial 0 returns false.
        if (selectedScore > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void submit(SparseArray<String> array) {
        // Key 101 holds the evaluation text; SparseArray.get returns null when the view never
        // stored it, and that null is sent as is.
        String content = array.get(101);

        MainThreadCall<Result<Object>> call = service.evaluateMeet(meetInfo
                .meetUniq, selectedScore, content);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<Object>() {
            @Override
            public void onData(Object data) {
                // Subscribers receive the same meetInfo object whose meetUniq was just evaluated.
                EventBus.getDefault().post(meetInfo);
                getView().finishWithCode(Activity.RESULT_OK);
                getView().showToast(R.string.toast_submit_success);
            }
        });
    }

    @Override
    public void selectScore(int score) {
        selectedScore = score;
        updateSubmitState();
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        service = RetrofitServiceFactory.createService(AdvisorApi
                .class);
        meetInfo = (AdvisorMeetInfo) intent.getSerializableExtra("EXTRA_MEET_INFO");
    }

}
