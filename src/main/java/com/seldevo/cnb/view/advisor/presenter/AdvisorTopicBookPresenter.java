/*
 * Books a meet for one advisor topic from a form. handleLaunchIntent must run first: it builds the
 * service, reads the topic and shows it. submit checks the name under key 101 and the phone under
 * key 102. It then sends the topic's topicUniq with name, mobile, company (103) and job (104)
 * through orderMeet. On success, a dialog either finishes with RESULT_CANCELED or opens
 * MineContactContract's screen and finishes. openTopicDetail opens the detail screen with into-way
 * 201.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.ValidateUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorTopicDetailLauncher;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.mine.audit.MineContactContract;

import net.elvinia.app.library.http.MainThreadCall;

/**
 * 专题约见Presenter
 */
public class AdvisorTopicBookPresenter extends DefaultPresenter<AdvisorMeetLauncher.View>
        implements AdvisorMeetLauncher.Presenter {

    private AdvisorApi service;

    private AdvisorTopicInfo topicInfo;

    @Override
    public void openTopicDetail() {
        // 201 is the into-way that AdvisorTopicDetailPresenter.onMeetClick answers by only
        // finishing, so the user returns to this form; false is passed for isMyself.
        getView().openActivity(AdvisorTopicDetailLauncher.newIntent(context, topicInfo, 201, false));
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        service = RetrofitServiceFactory.createService(AdvisorApi
                .class);
        topicInfo = (AdvisorTopicInfo) intent.getSerializableExtra("EXTRA_TOPIC_INFO");
        getView().showTopic(topicInfo);
    }

    @Override
    public void submit(SparseArray<String> array) {

        // The name is checked first, and a failure returns before the phone is looked at, so only
        // one toast shows at a time.
        if (!ValidateUtils.isValidName(array.get(101))) {
            getView().showToastMessage("请输入有效的姓名");
            return;
        }

        // validatePhone returns an error message, and an empty one means the phone is valid; a
        // non-empty message becomes the toast.
        String msg = ValidateUtils.validatePhone(array.get(102));
        if (TextUtils.isEmpty(msg)) {
            String name = array.get(101);
            String mobile = array.get(102);
            // Company and job are sent as read without any check, so they are null when the view
            // never stored them.
            String company = array.get(103);
            String job = array.get(104);
            MainThreadCall<Result<Object>> call = service.orderMeet(topicInfo.topicUniq, name,
                    mobile, company, job);
            getView().attachCall(call);
            call.enqueue(new ResultCallback<Object>() {
                @Override
                public void onData(Object data) {
                    showBookSuccess();
                }
            });
        } else {
            getView().showToastMessage(msg);
        }

    }

    /**
     * 预约成功弹框
     */
    private void showBookSuccess() {
        // The dialog has no title: cancelling it finishes the screen, and the positive button
        // opens MineContactContract's screen.
        getView().showAlert(null, context.getResources().getString(R
                .string.toast_book_success), context.getResources().getString(R.string
                .text_cancel), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                getView().finishWithCode(Activity.RESULT_CANCELED);
            }
        }, context.getResources().getString(R
                .string.text_look), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getView().openActivityAndFinish(MineContactContract.newIntent(context), true);
            }
        });
    }

}
