/*
 * Builds Intents for AdvisorMeetDetailActivity with an AdvisorMeetInfo under EXTRA_MEET_INFO,
 * optionally adding a boolean EXTRA_REFRESH, and declares its contract. The view shows the meet
 * detail, and the presenter dials either party, handles topic clicks and applies meet actions.
 */
package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetDetailActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.audit.MineContactContract;

/**
 * Activity Starter
 *
 */

public class AdvisorMeetDetailLauncher {

  public static Intent newIntent(Context context, AdvisorMeetInfo meetInfo) {
    return new Intent(context, AdvisorMeetDetailActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo);
  }

  /**
   * Differs from newIntent only in adding EXTRA_REFRESH. An Intent built by newIntent lacks that
   * extra, so the reader's default boolean applies.
   */
  public static Intent newIntentWithRefresh(Context context, AdvisorMeetInfo meetInfo, boolean isRefresh) {
    return new Intent(context, AdvisorMeetDetailActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo)
        .putExtra("EXTRA_REFRESH", isRefresh);
  }

  public interface View extends BaseView.DialogView {
    void showMeetDetail(AdvisorMeetInfo meetInfo);
  }

  public interface Presenter extends BaseView.BaseViewCallback {

    void dialAdvisor();

    void onTopicClick();

    void dialUser();

    void onMeetAction(MineContactContract.MeetAction action);
  }
}
