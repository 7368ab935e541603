/*
 * Chooses which home page activity to open for a user, and declares the profile screen pair. The
 * view shows a user with an editable flag, and the presenter edits the photo, nick, sex and city.
 */
package com.seldevo.cnb.view.mine.audit;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.view.advisor.activity.AdvisorHomeActicity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.mine.activity.MineHomeActicity;

public class MineHomeContract {

    /**
     * Passes whatever SessionStore returns and adds EXTRA_EDITABLE as true; newIntent on its own
     * never sets that extra.
     */
    public static Intent newSelfIntent(Context context) {
        Intent intent = newIntent(context, SessionStore.getUserInfo());
        intent.putExtra("EXTRA_EDITABLE", true);
        return intent;
    }

    public static Intent newIntent(Context context, UserInfo userInfo) {
        // Example: advisor "Y" opens AdvisorHomeActicity, while "N", any other text or null opens
        // MineHomeActicity, because equals is called on the literal. A null userInfo throws
        // NullPointerException here.
        Class<?> homepageClass = "Y".equals(userInfo.advisor)
                ? AdvisorHomeActicity.class
                : MineHomeActicity.class;
        return new Intent(context, homepageClass)
                .putExtra("EXTRA_USER_INFO", userInfo);
    }

    public interface View extends BaseView.DialogView {

        void showUserInfo(UserInfo userInfo, boolean editable);

    }


    public interface Presenter extends BaseView.BaseViewCallback {

        void pickPhoto();

        void editNick();

        void pickSex();

        void pickCity();

    }


}
