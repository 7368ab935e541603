/*
 * Loads the home data into the view and opens advisor, answer and faction screens for a result.
 * The item opened last of each kind is kept, so that when its screen returns RESULT_OK the values
 * changed there can be copied onto it and redrawn without reloading the home data.
 */
package com.seldevo.cnb.view.main.presenter;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;

import com.seldevo.cnb.data.api.HomeApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.faction.contract.TopicListContract;
import com.seldevo.cnb.view.main.contract.HomeContract;

public class HomePresenterImpl extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    /**
     * Each holds the item most recently passed to its open method, and stays null until one is
     * opened.
     */
    private AdvisorInfo advisor;
    private AnswerInfo answer;
    private FactionInfo faction;

    @Override
    public void refresh() {
        // Loading stays on until a callback arrives; both callbacks turn it off before anything
        // else.
        getView().setLoading(true);
        RetrofitServiceFactory.createService(HomeApi.class).getHome("").
                enqueue(new ResultCallback<HomeInfo>() {
                    @Override
                    public void showMessage(int code, HomeInfo result, String message) {
                        getView().setLoading(false);
                        // Failures are passed on to the base callback's handling after loading is
                        // turned off.
                        super.showMessage(code, result, message);
                    }

                    @Override
                    public void onData(HomeInfo result) {
                        getView().setLoading(false);
                        getView().showHome(result);
                    }
                });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        // 101 is the request code openAdvisor uses and 103 the one openFaction uses; results for
        // openAnswer's 102 are ignored.
        if (requestCode == 101) {
            AdvisorInfo newInfo = (AdvisorInfo) intent.getSerializableExtra("EXTRA_USER_INFO");
            // With no stored advisor or no returned one there is nothing to merge. Only the favour
            // and contact totals are copied, so the other fields of the stored copy stay as they
            // were.
            if (advisor == null || newInfo == null) return;

            advisor.favorTotal = newInfo.favorTotal;
            advisor.contactTotal = newInfo.contactTotal;
            getView().showAdvisor(advisor);
        } else if (requestCode == 103) {
            FactionInfo newInfo = (FactionInfo) intent.getSerializableExtra("EXTRA_FACTION_INFO");
            if (faction == null || newInfo == null) return;
            // The stored faction is changed in place and then passed back to the view.
            faction.joined = newInfo.joined;
            faction.userTotal = newInfo.userTotal;
            faction.photoLink = newInfo.photoLink;
            faction.topicTotal = newInfo.topicTotal;
            getView().showFaction(faction);
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // Every launch fetches the home data once.
        refresh();
    }

    @Override
    public void openAdvisor(AdvisorInfo info) {
        this.advisor = info;
        getView().openActivityForResult(
                AdvisorHomeLauncher.newIntent(context, info),
                101);
    }

    @Override
    public void openAnswer(AnswerInfo info) {
        this.answer = info;
        getView().openActivityForResult(
                AnswerDetailContract.createIntent(context, info),
                102);
    }

    @Override
    public void openFaction(FactionInfo info) {
        this.faction = info;
        getView().openActivityForResult(
                TopicListContract.createIntent(context, info),
                103);
    }
}
