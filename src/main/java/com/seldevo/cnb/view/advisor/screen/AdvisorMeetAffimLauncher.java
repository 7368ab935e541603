package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetAffimActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

import java.util.Date;

/**
 * Activity Starter
 *
 */

public class AdvisorMeetAffimLauncher {

  /**
   * "EXTRA_MEET_INFO" is the same key the detail, evaluation and pay launchers use. Renaming it
   * here alone splits them.
   */
  public static Intent newIntent(Context context, AdvisorMeetInfo meetInfo) {
    return new Intent(context, AdvisorMeetAffimActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo);
  }

  public interface AdvisorMeetAffimPresenter extends InputContract.InputView {

    void submitTime(Date date);

    void submitContent(String content);

    void submitRemark(String remark);
  }

  public interface AdvisorMeetAffimView extends InputContract.Validator {
    void showLoading();

    void showTime(Date date);

    void showMessage(String content);

    /**
     * Options are keyed by int in a SparseArray, so they are looked up by key, not by list
     * position.
     */
    void showOptions(SparseArray<String> timeOptions);
  }
}
