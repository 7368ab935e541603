/*
 * Builds the Intent for AdvisorMeetAffimActivity with an AdvisorMeetInfo under EXTRA_MEET_INFO,
 * and declares that screen's input contract. The presenter receives the picked city, the selected
 * time and meet mode, and a final submit of int-keyed options, and the view echoes the time, mode
 * and city back.
 */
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

  public static Intent newIntent(Context context, AdvisorMeetInfo meetInfo) {
    return new Intent(context, AdvisorMeetAffimActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo);
  }

  public interface View extends InputContract.InputView {

    void showTime(Date date);

    void showMeetMode(String meetMode);

    void showCity(String city);
  }

  public interface Presenter extends InputContract.Validator {
    void pickCity();

    void selectTime(Date date);

    void selectMeetMode(String meetMode);

    void submit(SparseArray<String> options);
  }
}
