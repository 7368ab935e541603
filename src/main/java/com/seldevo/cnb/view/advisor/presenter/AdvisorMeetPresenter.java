package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetAffimLauncher;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;

import java.util.Date;

import net.elvinia.app.library.http.MainThreadCall;

import org.greenrobot.eventbus.EventBus;

/**
 * Arranges a paid meeting. payType is "O" by default, and the options are read from a SparseArray
 * keyed 101–103.
 */
public class AdvisorMeetPresenter extends DefaultPresenter<AdvisorMeetAffimLauncher.AdvisorMeetAffimPresenter>
        implements AdvisorMeetAffimLauncher.AdvisorMeetAffimView {
    private String payType;
    private AdvisorMeetInfo meetInfo;
    private AdvisorApi meetService;

    @Override
    public void showLoading() {
        // Level 2 of the city picker. Its result under 101 comes back as the remark.
        getView().openActivityForResult(SelectCityIntents.cityIntentAtLevel(context, 2), 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            getView().submitRemark(data.getStringExtra("EXTRA_RESULT"));
        }
    }

    @Override
    public void onNewIntent2(Intent intent) {
        meetInfo = (AdvisorMeetInfo) intent.getSerializableExtra("EXTRA_MEET_INFO");
        meetService = RetrofitServiceFactory.createService(AdvisorApi.class);
        // Every new intent resets the type to "O", dropping any earlier choice.
        payType = "O";
        getView().submitContent(payType);
    }

    // Options: 101 is the meeting time, 102 and 103 are joined into the description for type "O".
    @Override
    public void showOptions(SparseArray<String> options) {
        String arrangeTime = DateUtils.reformat(options.get(101), "yyyy-MM-dd HH:mm");
        MainThreadCall call;
        if ("O".equals(payType)) {
            // Relies on validate having rejected empty 102/103 for "O". Otherwise a missing value
            // would be joined as the text "null".
            String beginTime = options.get(102);
            String endTime = options.get(103);
            // A single space joins the two values, e.g. "09:00 10:00".
            String meetDesc = beginTime + " " + endTime;
            call = meetService.arrangeMeet(meetInfo.meetUniq, payType, arrangeTime, meetDesc);
        } else {
            call = meetService.arrangeMeet(meetInfo.meetUniq, payType, arrangeTime, "");
        }
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onSuccess2(String meetUniq) {
                // On success the screen finishes with RESULT_OK, and meetInfo is posted for other
                // listeners.
                getView().finishWithCode(Activity.RESULT_OK);
                EventBus.getDefault().post(meetInfo);
                getView().showToast(R.string.toast_submit_success);
            }
        });
    }

    @Override
    public void showMessage(String payType) {
        this.payType = payType;
        getView().submitContent(payType);
        // Switching type redraws the form, so the fields validated for the new type are the ones
        // shown.
        updateSubmitState();
    }

    @Override
    public void showTime(Date date) {
        // Only a date already in the past that is not earlier than paymentTime reaches the view.
        if (!DateUtils.isBeforeNow(date)) {
            getView().showToastMessage("约见时间应早于当前时间");
        } else if (DateUtils.isBefore(DateUtils.format(date), meetInfo.paymentTime)) {
            getView().showToastMessage("约见时间应晚于付款时间");
        } else {
            getView().submitTime(date);
        }
    }

    @Override
    public boolean validate(SparseArray<String> options) {
        if ("O".equals(payType)) {
            return !TextUtils.isEmpty(options.get(102)) && !TextUtils.isEmpty(options.get(103));
        }
        // Types other than "O" fall back to the base validation.
        return super.validate(options);
    }
}
