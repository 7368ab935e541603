/*
 * Builds the Intent for AdvisorMeetActivity with an AdvisorTopicInfo under EXTRA_TOPIC_INFO, and
 * declares its input contract. The view shows the topic, and the presenter opens the topic detail
 * and submits the entered fields.
 */
package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

/**
 * Activity Starter
 *
 */

public class AdvisorMeetLauncher {

  public static Intent newIntent(Context context, AdvisorTopicInfo topicInfo) {
    return new Intent(context, AdvisorMeetActivity.class)
        .putExtra("EXTRA_TOPIC_INFO", topicInfo);
  }

  public interface View extends InputContract.InputView {
    void showTopic(AdvisorTopicInfo topic);
  }

  public interface Presenter extends InputContract.Validator {
    void openTopicDetail();

    /**
     * Inputs are int-keyed in a SparseArray, not indexed by position.
     */
    void submit(SparseArray<String> inputs);
  }
}
