/*
 * Lists the user's favored answers page by page and lets the user remove one. handleLaunchIntent
 * creates the AnswerApi service that loadPage and the undo call both use, so it must come first.
 * Listing and undoing both use favor type "S", and after a successful undo the list reloads.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.Intent;

import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.mine.audit.MineCollectContract;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

/**
 * 说明: 我的--收藏的回答
 */
public class AnswerCollectPresenter extends PagedPresenter<MineCollectContract.View> implements MineCollectContract.Presenter {
    private AnswerApi answerApi;

    private void cancelCollection(final AnswerInfo answerInfo) {
        // Undoes by the answer's topicUniq with type "S", the same type listFavors uses.
        MainThreadCall<Result<String>> call = answerApi.undoFavor("S", answerInfo.topicUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                // Reloads the list from the server instead of removing the row locally.
                getView().onRefresh();
            }
        });
    }

    @Override
    protected void loadPage(final int page, int size) {
        answerApi.listFavors("S", page, size).enqueue(new ResultCallback<List<AnswerInfo>>() {
            @Override
            public void showMessage(int status, List<AnswerInfo> data, String message) {
                showError(status, message);
            }

            @Override
            public void onData(List<AnswerInfo> data) {
                onDataLoaded(page, data);
            }
        });
    }


    @Override
    public void handleLaunchIntent(Intent newIntent) {
        answerApi = RetrofitServiceFactory.createService(AnswerApi.class);
    }

    @Override
    public void confirmCancelCollect(final AnswerInfo answerInfo) {
        getView().showActionSheetWithTitle("取消", new String[]{"取消收藏"}, (item, index) -> {
            // Only the single "取消收藏" entry, index 0, sends the request; any other index does
            // nothing.
            if (index == 0) {
                cancelCollection(answerInfo);
            }
        });
    }
}
