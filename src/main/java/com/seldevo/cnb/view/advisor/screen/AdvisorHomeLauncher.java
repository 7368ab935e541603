/*
 * Builds the Intent that opens AdvisorHomeActicity with a UserInfo under EXTRA_USER_INFO, and
 * declares that screen's contract. The view shows share icons, advisor detail and user info, the
 * latter two with an owner flag, and the presenter handles replies, follow, booking,
 * share-or-edit, photo change and finishing with the user info.
 */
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

  public static Intent newIntent(Context context, UserInfo userInfo) {
    // The receiving activity has to read the same key string to get the UserInfo back.
    return new Intent(context, AdvisorHomeActicity.class)
        .putExtra("EXTRA_USER_INFO", userInfo);
  }

  public interface View extends BaseView.DialogView {
    void showShareIcons();

    void showAdvisorDetail(AdvisorDetailInfo info, boolean isOwner);

    void showUserInfo(UserInfo info, boolean isOwner);
  }

  public interface Presenter extends BaseView.BaseViewCallback {
    void openReplies();

    void toggleFollow();

    void bookMeet();

    void shareOrEdit();

    void changePhoto();

    void finishWithUserInfo();
  }
}
