package com.seldevo.cnb.view.advisor.screen;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AdvisorDetailInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Activity Starter
 *
 */

public class AdvisorHomeLauncher {

  /**
   * Puts the user under "EXTRA_USER_INFO", and the activity must read that same key. UserInfo has
   * to be Parcelable or Serializable for this putExtra to compile.
   */
  public static Intent newIntent(Context context, UserInfo userInfo) {
    return new Intent(context, AdvisorHomeActicity.class)
        .putExtra("EXTRA_USER_INFO", userInfo);
  }

  public interface AdvisorHomePresenter extends BaseView.DialogView {
    void loadData();

    void showAdvisorDetail(AdvisorDetailInfo info, boolean localDead);

    void showUserInfo(UserInfo info, boolean localDead);
  }

  public interface AdvisorHomeView extends BaseView.BaseViewCallback {
    void showContent();

    void showEmpty();

    void showNetworkError();

    void showLoading();

    void hideLoading();

    void refreshAdvisors();
  }
}
