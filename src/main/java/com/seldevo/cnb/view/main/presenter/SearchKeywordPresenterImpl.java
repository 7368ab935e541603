/*
 * Runs a keyword search across advisors, answers and factions, shows the combined result, and
 * toasts when nothing matches. From the results the user can open a fuller list for one kind,
 * carrying the last keyword searched. A RESULT_OK from that list closes this screen with
 * RESULT_OK. handleLaunchIntent must run first, since it creates the API that search uses.
 */
package com.seldevo.cnb.view.main.presenter;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;

import com.seldevo.cnb.data.api.HomeApi;
import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.main.contract.SearchContract;
import com.seldevo.cnb.view.main.contract.SearchRangeContract;

import net.elvinia.app.library.util.EmptyUtil;

public class SearchKeywordPresenterImpl extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    /**
     * Last term passed to search; it is null until the first search and is sent as is to the range
     * screens.
     */
    private String keyword;
    private HomeApi homeApi;

    @Override
    public void showMoreAdvisors() {
        // All three showMore methods share request code 101 and differ only in the value passed to
        // rangeIntent.
        getView().openActivityForResult(SearchRangeContract.rangeIntent(context, 101, keyword),
                101);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) getView().finishWithCode(RESULT_OK);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        getView().showResult(null);
        homeApi = RetrofitServiceFactory.createService(HomeApi.class);
    }

    @Override
    public void search(String key) {
        this.keyword = key;

        getView().setLoading(true);
        homeApi.searchHome(key).enqueue(new ResultCallback<HomeInfo>() {
            @Override
            public void showMessage(int code, HomeInfo result, String message) {
                getView().setLoading(false);
                super.showMessage(code, result, message);
            }

            @Override
            public void onData(HomeInfo result) {
                getView().setLoading(false);

                getView().showResult(result);
                // A null result and a result whose three lists are all empty both count as no
                // match; either way the result is passed to showResult first.
                if (result == null
                        || (EmptyUtil.isEmpty(result.advisors)
                        && EmptyUtil.isEmpty(result.answers)
                        && EmptyUtil.isEmpty(result.factions))) {
                    getView().showToastMessage("没有搜索到相关内容");
                }
            }
        });
    }

    @Override
    public void showMoreAnswers() {
        getView().openActivityForResult(SearchRangeContract.rangeIntent(context, 104, keyword),
                101);
    }

    @Override
    public void showMoreFactions() {
        getView().openActivityForResult(SearchRangeContract.rangeIntent(context, 103, keyword),
                101);
    }
}
