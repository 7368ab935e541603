/*
 * Defines the search screen: the presenter runs a keyword search and expands the faction, answer
 * or advisor results, while the view shows a HomeInfo result and a loading state. searchIntent
 * opens SearchActivity with no extras.
 */
package com.seldevo.cnb.view.main.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.main.activity.SearchActivity;

public class SearchContract {

    public static Intent searchIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void showMoreFactions();

        void showMoreAnswers();

        void search(String keyword);

        void showMoreAdvisors();

    }

    public interface View extends BaseView.DialogView {

        void showResult(HomeInfo result);

        void setLoading(boolean loading);

    }
}
