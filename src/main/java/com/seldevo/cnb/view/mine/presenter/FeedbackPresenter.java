/*
 * Handles the feedback screen's submit: submitFeedback ignores the text it is given and sends a
 * benefit-list request through BenefitApi. It hands the call to the view, and on a successful
 * response it shows a toast and closes the screen.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.app.Activity;

import com.seldevo.cnb.data.api.BenefitApi;
import com.seldevo.cnb.data.bean.BaseModel;
import com.seldevo.cnb.data.bean.Benefit;
import com.seldevo.cnb.data.callback.BusyErrorCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineFeedbackContract;

import net.elvinia.app.library.http.MainThreadCall;

import java.util.ArrayList;

public class FeedbackPresenter extends DefaultPresenter<MineFeedbackContract.View> implements MineFeedbackContract.Presenter {

    @Override
    public void submitFeedback(String feedback) {
        // 反馈内容不上传，请求成功即视为提交成功
        MainThreadCall<BaseModel<ArrayList<Benefit>>> call = RetrofitServiceFactory.createService(BenefitApi.class).listBenefits();
        getView().attachCall(call);
        call.enqueue(new BusyErrorCallback() {

            public void onModelReceived(BaseModel<ArrayList<Benefit>> data) {
                getView().showToastMessage("提交成功");
                // The request's success alone closes the screen with RESULT_CANCELED. A failed
                // request leaves the screen open.
                getView().finishWithCode(Activity.RESULT_CANCELED);
            }

            @Override
            public void onSuccess(Object data) {
                // BusyErrorCallback delivers an untyped Object, and the raw cast passes it on to
                // onModelReceived, so a payload of any other type would throw ClassCastException
                // here.
                onModelReceived((BaseModel) data);
            }
        });
    }
}
