/*
 * Backs the screen where a meeting's mode, time and place are arranged. handleLaunchIntent loads
 * the meeting and creates the API service, so it must run before selectTime or submit. The user
 * picks a mode, a past time no earlier than payment and, for mode "O", a city from the picker plus
 * a place. validate gates submit, which sends meetUniq, mode, time and address through
 * arrangeMeet. On success the screen closes with RESULT_OK and the meeting is posted on EventBus.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.seldevo.cnb.R;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetAffimLauncher;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.SelectCityIntents;

import java.util.Date;

import net.elvinia.app.library.http.MainThreadCall;

import org.greenrobot.eventbus.EventBus;

/**
 * Arranges a paid meeting. meetMode is "O" by default, and the options are read from a SparseArray
 * keyed 101–103.
 */
public class AdvisorMeetArrangePresenter extends DefaultPresenter<AdvisorMeetAffimLauncher.View>
        implements AdvisorMeetAffimLauncher.Presenter {
    /**
     * Decides both how validate checks the options and whether submit sends an address.
     */
    private String meetMode;
    /**
     * Comes from the launch intent. It supplies meetUniq for the request and paymentTime for
     * selectTime, and it is the object posted on success.
     */
    private AdvisorMeetInfo meetInfo;
    private AdvisorApi meetService;

    @Override
    public void pickCity() {
        // Level 2 of the city picker. Its result under 101 comes back as the city.
        getView().openActivityForResult(SelectCityIntents.cityIntentAtLevel(context, CityInfo.LEVEL_DISTRICT), 101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Any other request code, or a cancelled pick, is ignored.
            getView().showCity(data.getStringExtra("EXTRA_RESULT"));
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        meetInfo = (AdvisorMeetInfo) intent.getSerializableExtra("EXTRA_MEET_INFO");
        meetService = RetrofitServiceFactory.createService(AdvisorApi.class);
        // Every new intent resets the mode to "O", dropping any earlier choice.
        meetMode = "O";
        getView().showMeetMode(meetMode);
    }

    // Options: 101 is the meeting time, 102 (city) and 103 (place) are joined into the address for
    // mode "O".
    @Override
    public void submit(SparseArray<String> options) {
        // The time is parsed by DateUtils.parseAny and rewritten without seconds; a value it
        // cannot parse is sent as is.
        String arrangeTime = DateUtils.formatTimestamp(options.get(101), "yyyy-MM-dd HH:mm");
        MainThreadCall call;
        if ("O".equals(meetMode)) {
            // Relies on validate having rejected empty 102/103 for "O". Otherwise a missing value
            // would be joined as the text "null".
            String city = options.get(102);
            String place = options.get(103);
            // A single space joins the two values: city, then place.
            String meetAddr = city + " " + place;
            call = meetService.arrangeMeet(meetInfo.meetUniq, meetMode, arrangeTime, meetAddr);
        } else {
            // Modes other than "O" send an empty address.
            call = meetService.arrangeMeet(meetInfo.meetUniq, meetMode, arrangeTime, "");
        }
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String meetUniq) {
                // On success the screen finishes with RESULT_OK, and meetInfo is posted for other
                // listeners.
                getView().finishWithCode(Activity.RESULT_OK);
                // AdvisorMeetDetailPresenter reloads its detail on any posted AdvisorMeetInfo, so
                // an open detail screen refreshes.
                EventBus.getDefault().post(meetInfo);
                getView().showToast(R.string.toast_submit_success);
            }
        });
    }

    @Override
    public void selectMeetMode(String meetMode) {
        this.meetMode = meetMode;
        getView().showMeetMode(meetMode);
        // Switching mode redraws the form, so the fields validated for the new mode are the ones
        // shown.
        updateSubmitState();
    }

    @Override
    public void selectTime(Date date) {
        // Only a date already in the past that is not earlier than paymentTime reaches the view.
        if (!DateUtils.isBeforeNow(date)) {
            getView().showToastMessage("约见时间应早于当前时间");
        } else if (DateUtils.isBefore(DateUtils.format(date), meetInfo.paymentTime)) {
            // If paymentTime is null or unparseable, isBefore returns false, this branch is
            // skipped and any past date is accepted.
            getView().showToastMessage("约见时间应晚于付款时间");
        } else {
            getView().showTime(date);
        }
    }

    @Override
    public boolean validate(SparseArray<String> options) {
        if ("O".equals(meetMode)) {
            // Only city and place are checked here; the time under 101 is not.
            return !TextUtils.isEmpty(options.get(102)) && !TextUtils.isEmpty(options.get(103));
        }
        // Modes other than "O" fall back to the base validation.
        return super.validate(options);
    }
}
