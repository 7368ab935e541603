/*
 * Builds the Intent for AdvisorTopicDetailActivity with the topic, an isMyself flag and an int
 * entry-way code, and declares its contract. The view shows the topic detail with that flag, and
 * the presenter reacts to the meet click.
 */
package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorTopicInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorTopicDetailActivity;
import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Activity Starter
 *
 */

public class AdvisorTopicDetailLauncher {

  public static Intent newIntent(Context context, AdvisorTopicInfo topicInfo, int intoway, boolean isMyself) {
    // All three extras are set on every call, so the activity can read each of them without a
    // missing-key default.
    return new Intent(context, AdvisorTopicDetailActivity.class)
        .putExtra("EXTRA_TOPIC_INFO", topicInfo)
        .putExtra("EXTRA_IS_MYSELF", isMyself)
        .putExtra("EXTRA_INTO_WAY", intoway);
  }

  public interface View extends BaseView.DialogView {
    void showTopicDetail(AdvisorTopicInfo advisorTopicInfo, boolean isMyself);
  }

  public interface Presenter extends BaseView.BaseViewCallback {
    void onMeetClick();
  }
}
