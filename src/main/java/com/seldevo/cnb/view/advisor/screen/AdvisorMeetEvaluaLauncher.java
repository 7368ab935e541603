package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorMeetEvaluaActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

/**
 * Activity Starter
 *
 */

public class AdvisorMeetEvaluaLauncher {

  public static Intent newIntent(Context context, AdvisorMeetInfo meetInfo) {
    return new Intent(context, AdvisorMeetEvaluaActivity.class)
        .putExtra("EXTRA_MEET_INFO", meetInfo);
  }

  /**
   * Adds nothing beyond InputContract.InputView.
   */
  public interface View extends InputContract.InputView {

  }

  public interface Presenter extends InputContract.Validator {

    /**
     * Inputs arrive int-keyed in a SparseArray, so they are looked up by key, not position.
     */
    void submit(SparseArray<String> inputs);

    void selectScore(int score);
  }
}
