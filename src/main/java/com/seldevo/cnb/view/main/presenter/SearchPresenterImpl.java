/*
 * Pages through search results of one kind (advisors, answers or factions), chosen by the launch
 * intent's EXTRA_TYPE and searched with the current keyword. PagedPresenter calls loadPage for
 * each page, which picks the API for rangeType. Each callback hands its list to onDataLoaded or
 * reports the error through showError. Tapping an advisor opens its home screen for a result so
 * its counts can be copied back onto the listed item; answers and factions open without a result.
 */
package com.seldevo.cnb.view.main.presenter;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;

import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.api.FactionApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.view.main.contract.SearchRangeContract;
import com.seldevo.cnb.view.mine.audit.MineHomeContract;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.util.EmptyUtil;

public class SearchPresenterImpl extends PagedPresenter<SearchRangeContract.View> implements SearchRangeContract.Presenter {
    private String keyword;
    private AdvisorApi advisorApi;
    private AnswerApi answerApi;
    private FactionApi factionApi;
    /**
     * 101 means advisors and 104 answers; any other value falls through to factions in both
     * onItemClick and loadPage.
     */
    private int rangeType;

    /**
     * Position of the last tapped item, read back when the advisor screen returns.
     */
    private int selectedPosition;

    @Override
    public void onItemClick(int itemPosition) {
        selectedPosition = itemPosition;
        if (rangeType == 101) {
            // The cast relies on the list holding AdvisorInfo items whenever rangeType is 101.
            AdvisorInfo info = (AdvisorInfo) getItem(itemPosition);
            getView().openActivityForResult(MineHomeContract.newIntent(context, info),
                    101);
        } else if (rangeType == 104) {
            AnswerInfo info = (AnswerInfo) getItem(itemPosition);
            getView().openActivity(AnswerDetailContract.createIntent(context, info));
        } else {
            FactionInfo info = (FactionInfo) getItem(itemPosition);
            getView().openActivity(TopicListContract.createIntent(context, info));
        }
    }

    @Override
    protected void loadPage(final int page, int pageSize) {
        if (rangeType == 101)
            loadAdvisors(page, pageSize);
        else if (rangeType == 104)
            loadAnswers(page, pageSize);
        else
            loadFactions(page, pageSize);
    }

    private void loadAdvisors(final int page, int pageSize) {
        advisorApi.searchAdvisors(keyword, page, pageSize).
                enqueue(new ResultCallback<ArrayList<AdvisorInfo>>() {
                    @Override
                    public void showMessage(int code, ArrayList<AdvisorInfo> results, String message) {
                        // Errors go straight to showError with the code and message; the result
                        // object is not used.
                        showError(code, message);
                    }

                    @Override
                    public void onData(ArrayList<AdvisorInfo> results) {
                        // The toast fires for any empty page, not only the first one.
                        if(EmptyUtil.isEmpty(results))
                            getView().showToastMessage("没有搜索到相关内容");
                        onDataLoaded(page, results);
                    }
                });
    }

    private void loadAnswers(final int page, int pageSize) {
        answerApi.searchAnswers("C", keyword, page, pageSize ).
                enqueue(new ResultCallback<List<AnswerInfo>>() {
                    @Override
                    public void showMessage(int code, List<AnswerInfo> results, String message) {
                        showError(code, message);
                    }

                    @Override
                    public void onData(List<AnswerInfo> results) {
                        if(EmptyUtil.isEmpty(results))
                            getView().showToastMessage("没有搜索到相关内容");

                        onDataLoaded(page, results);
                    }
                });
    }

    private void loadFactions(final int page, int pageSize) {
        factionApi.searchFactions("A", keyword, page, pageSize).
                enqueue(new ResultCallback<List<FactionInfo>>() {
                    @Override
                    public void showMessage(int code, List<FactionInfo> results, String message) {
                        showError(code, message);
                    }

                    @Override
                    public void onData(List<FactionInfo> results) {
                        if(EmptyUtil.isEmpty(results))
                            getView().showToastMessage("没有搜索到相关内容");

                        onDataLoaded(page, results);
                    }
                });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only advisor screens are opened for a result, and they use code 101.
        if (resultCode != RESULT_OK || requestCode != 101) return;

        AdvisorInfo newInfo = (AdvisorInfo) intent.getSerializableExtra("EXTRA_USER_INFO");
        if (newInfo == null) return;

        // The item at the remembered position is updated in place, and onItemChanged is told that
        // position.
        AdvisorInfo localInfo = (AdvisorInfo) getItem(selectedPosition);
        localInfo.contactTotal = newInfo.contactTotal;
        localInfo.favorTotal = newInfo.favorTotal;
        localInfo.topicTitle = newInfo.topicTitle;

        getView().onItemChanged(selectedPosition);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // All three services are created on every launch before rangeType is read, so loadPage can
        // use any of them.
        answerApi = RetrofitServiceFactory.createService(AnswerApi.class);
        advisorApi = RetrofitServiceFactory.createService(AdvisorApi.class);
        factionApi = RetrofitServiceFactory.createService(FactionApi.class);

        // Without EXTRA_TYPE the screen searches advisors; the type, the back-button flag and the
        // default keyword are handed to onRangeSelected.
        rangeType = intent.getIntExtra("EXTRA_TYPE", 101);
        boolean showBack = intent.getBooleanExtra("EXTRA_SHOW_BACK", false);
        // This is null when the intent has no default key, and it is still sent to the APIs as the
        // keyword.
        keyword = intent.getStringExtra("EXTRA_DEFAULT_KEY");
        getView().onRangeSelected(rangeType, showBack, keyword);
    }

    @Override
    public void setKeyword(String keyword) {
        // Stored before onRefresh so that the reload searches the new term.
        this.keyword = keyword;
        getView().onRefresh();
    }
}
