/*
 * Shows a topic's detail and decides what the meet button does from how the screen was opened.
 * handleLaunchIntent reads the into-way, isMyself and the topic, then shows them. In onMeetClick,
 * 201 only finishes, 202 opens the booking screen for the topic and then finishes, and any other
 * value does nothing.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorTopicDetailLauncher;
import com.seldevo.cnb.view.base.presenter.BasePresenter;

/**
 * 专题详情Presenter
 */
public class AdvisorTopicDetailPresenter extends BasePresenter<AdvisorTopicDetailLauncher.View> implements AdvisorTopicDetailLauncher.Presenter {


    private int intoWay;
    private boolean isMyself;
    private AdvisorTopicInfo topicInfo;

    @Override
    public void onMeetClick() {

        if (intoWay == 201) {
            getView().finishWithCode(Activity.RESULT_CANCELED);
        } else if (intoWay == 202) {
            getView().openActivity(AdvisorMeetLauncher.newIntent(context, topicInfo));
            // Finishing after openActivity removes this detail screen, so going back from booking
            // does not return here.
            getView().finishWithCode(Activity.RESULT_CANCELED);
        }
    }


    @Override
    public void handleLaunchIntent(Intent intent) {
        // -1 when the extra is absent, which makes onMeetClick do nothing.
        intoWay = intent.getIntExtra("EXTRA_INTO_WAY", -1);
        isMyself = intent.getBooleanExtra("EXTRA_IS_MYSELF", false);
        topicInfo = (AdvisorTopicInfo) intent.getSerializableExtra("EXTRA_TOPIC_INFO");
        getView().showTopicDetail(topicInfo, isMyself);
    }
}
