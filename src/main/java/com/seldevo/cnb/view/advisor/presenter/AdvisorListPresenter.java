/*
 * Lists advisors page by page and opens an advisor's home screen for a tapped row. On return it
 * copies the updated counters into that row. openAdvisor stores the row in selectedPosition so
 * handleActivityResult can find the same item later.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorHomeLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorListLauncher;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;

import java.util.ArrayList;

public class AdvisorListPresenter extends PagedPresenter<AdvisorListLauncher.View>
        implements AdvisorListLauncher.Presenter {
    private int selectedPosition;
    private AdvisorApi advisorService;

    @Override
    public void openAdvisor(int position) {
        // This position is kept for handleActivityResult. If the list is reloaded or reordered
        // while the advisor page is open, the update goes to whatever item is now at this
        // position.
        selectedPosition = position;
        AdvisorInfo advisor = (AdvisorInfo) getItem(position);
        getView().openActivityForResult(AdvisorHomeLauncher.newIntent(context, advisor), 101);
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        // With no bundle the type is -1. With a bundle but no EXTRA_TYPE, it reads as 0, which is
        // Bundle.getInt's default.
        int type = bundle != null ? bundle.getInt("EXTRA_TYPE") : -1;
        getView().showType(type);
    }

    @Override
    protected void loadPage(final int pageIndex, int pageSize) {
        advisorService = RetrofitServiceFactory.createService(AdvisorApi.class);
        // An empty string is sent as the search term. pageIndex is final so the callback can pass
        // it to onDataLoaded, and server messages go to showError with their code.
        advisorService.searchAdvisors("", pageIndex, pageSize).
                enqueue(new ResultCallback<ArrayList<AdvisorInfo>>() {
                    @Override
                    public void showMessage(int code, ArrayList<AdvisorInfo> advisorInfos, String message) {
                        showError(code, message);
                    }

                    @Override
                    public void onData(ArrayList<AdvisorInfo> advisorInfos) {
                        onDataLoaded(pageIndex, advisorInfos);
                    }
                });
    }

    // Copies the counters changed on the advisor page back into the list item.
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 with RESULT_OK is handled, and a result without EXTRA_USER_INFO changes
        // nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            AdvisorInfo advisor = (AdvisorInfo) data.getSerializableExtra("EXTRA_USER_INFO");
            if (advisor != null) {
                AdvisorInfo oldAdvisor = (AdvisorInfo) getItem(selectedPosition);
                oldAdvisor.contactTotal = advisor.contactTotal;
                oldAdvisor.favorTotal = advisor.favorTotal;
                oldAdvisor.topicTitle = advisor.topicTitle;
                getView().onItemChanged(selectedPosition);
            }
        }
    }
}
