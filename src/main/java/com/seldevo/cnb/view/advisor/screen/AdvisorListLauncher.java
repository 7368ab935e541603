/*
 * Builds the Intent for AdvisorListActivity with an int list type under EXTRA_TYPE, and declares
 * its list contract, which adds type display to the view and opening an advisor by position to the
 * presenter.
 */
package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.advisor.activity.AdvisorListActivity;
import com.seldevo.cnb.view.base.contract.ListContract;

/**
 * Activity Starter
 *
 */

public class AdvisorListLauncher {

  public static Intent newIntent(Context context, int type) {
    return new Intent(context, AdvisorListActivity.class)
        .putExtra("EXTRA_TYPE", type);
  }

  public interface View extends ListContract.ListView {
    void showType(int type);
  }

  public interface Presenter extends ListContract.ListModel {
    void openAdvisor(int position);
  }
}
