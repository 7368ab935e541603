/*
 * Builds Intents for AdvisorMeetPayActivity and declares its payment contract. The view shows the
 * meet with a pay type, the chosen pay type and a paid state, and the presenter dials the advisor,
 * switches pay type, starts payment from an Activity and handles a WeChat result Intent.
 */
package com.seldevo.cnb.view.advisor.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetPayActivity;
import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Activity Starter
 *
 */

public class AdvisorMeetPayLauncher {


  public static Intent newIntent(Context context, AdvisorMeetInfo meetInfo) {
    return new Intent(context, AdvisorMeetPayActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo);
  }

  /**
   * This overload is picked by argument type and carries a Bundle under EXTRA_WECHAT instead of
   * meet info, so the activity has to check which extra is present.
   */
  public static Intent newIntent(Context context, Bundle wechat) {
    return new Intent(context, AdvisorMeetPayActivity.class)
        .putExtra("EXTRA_WECHAT", wechat);
  }

  public interface View extends BaseView.DialogView {
    void showMeet(AdvisorMeetInfo meetInfo, String payType);

    void showPayType(String payType);

    void showPaid();
  }

  public interface Presenter extends BaseView.BaseViewCallback {
    void dialAdvisor();

    void startPay(Activity activity);

    void selectPayType(String payType);

    void handleWechatResult(Intent intent);
  }
}
