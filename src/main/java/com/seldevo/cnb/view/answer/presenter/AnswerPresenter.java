/*
 * Backs the answer list screens. It uses the list type read at launch to pick which AnswerApi
 * query to page through, passes each page to the PagedPresenter base through onDataLoaded, and
 * passes errors through showError. handleLaunchIntent must run first, because it creates answerApi
 * and gives the view its list type. Opening an answer or the unfinished list uses request codes
 * 101 and 102, and handleActivityResult answers them with a refresh or a new notice fetch. Long
 * presses offer a report action on some types.
 */
package com.seldevo.cnb.view.answer.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerChatContract;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.answer.contract.AnswerListContract;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.widget.alert.OnItemClickListener;

import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

public class AnswerPresenter extends PagedPresenter<AnswerListContract.AnswerListView> implements AnswerListContract.AnswerListPresenter {
    private AnswerApi answerApi;
    /**
     * Defaults to 105 when the launch intent carries no type. Every load, open and action choice
     * branches on it.
     */
    private int listType;

    private void searchAnswers(final int page, int pageSize, String status) {
        // page is captured, so onDataLoaded learns which page the returned list belongs to.
        answerApi.searchAnswers(status, "", page, pageSize).enqueue(new ResultCallback<List<AnswerInfo>>() {
            @Override
            public void onData(List<AnswerInfo> list) {
                onDataLoaded(page, list);
            }

            @Override
            public void showMessage(int code, List<AnswerInfo> data, String msg) {
                showError(code, msg);
            }
        });
    }

    private void deleteAnswer(AnswerInfo info) {

    }

    private void reportAnswer(AnswerInfo info) {
        // The call is handed to the view before it is enqueued. Only success is handled here, with
        // a toast.
        MainThreadCall<Result<String>> call = answerApi.reportAbuse("S", info.topicUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String s) {
                getView().showToastMessage("举报成功");
            }
        });
    }

    /**
     * Called at launch for type 105, and again when the type 104 list opened with request code 102
     * returns RESULT_OK.
     */
    private void fetchAnswerNotice() {
        // The returned text fills the unanswered header.
        answerApi.countUnanswered("").enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String s) {
                getView().showUnansweredNotice(s);
            }
        });
    }

    private void loadHotAnswers(int page, int pageSize) {
        answerApi.listHotAnswers(page, pageSize).enqueue(new ResultCallback<List<AnswerInfo>>() {
            @Override
            public void showMessage(int code, List<AnswerInfo> data, String msg) {
                showError(code, msg);
            }

            @Override
            public void onData(List<AnswerInfo> list) {
                onDataLoaded(page, list);
            }
        });
    }

    private void loadMyAnswers(final int page, int pageSize, String status) {
        answerApi.listMyAnswers(status, page, pageSize).enqueue(new ResultCallback<List<AnswerInfo>>() {
            @Override
            public void showMessage(int code, List<AnswerInfo> data, String msg) {
                showError(code, msg);
            }

            @Override
            public void onData(List<AnswerInfo> list) {
                onDataLoaded(page, list);
            }
        });
    }

    @Override
    public void openUnanswered() {
        getView().openActivityForResult(AnswerListContract.createIntent(context, 104), 102);
    }

    @Override
    public void openAnswer(int index) {
        final AnswerInfo info = (AnswerInfo) getItem(index);
        // Types 100, 105 and 106 open the detail screen. Every other type opens chat for request
        // 101, so a RESULT_OK return refreshes this list; a tap in type 102, for example, opens
        // chat.
        if (listType != 100 && listType != 105 && listType != 106) {
            getView().openActivityForResult(AnswerChatContract.createIntent(context, info), 101);
        } else {
            getView().openActivity(AnswerDetailContract.createIntent(context, info));
        }
    }

    @Override
    protected void loadPage(int page, int pageSize) {
        // Types 101 and 102 send the same query, and 104 and 105 call the search endpoint with
        // different statuses. Any unlisted type, such as 106, loads hot answers.
        if (listType == 101) {
            loadMyAnswers(page, pageSize, "N;S");
        } else if (listType == 100) {
            loadMyAnswers(page, pageSize, "C");
        } else if (listType == 102) {
            loadMyAnswers(page, pageSize, "N;S");
        } else if (listType == 104) {
            searchAnswers(page, pageSize, "N");
        } else if (listType == 105) {
            searchAnswers(page, pageSize, "C");
        } else {
            loadHotAnswers(page, pageSize);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK, which the fragment's back button sets, triggers any work.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                getView().onRefresh();
            } else if (requestCode == 102) {
                fetchAnswerNotice();
            }
        }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The service is created here, so no page can load before handleLaunchIntent has run.
        answerApi = RetrofitServiceFactory.createService(AnswerApi.class);

        Bundle bundle = intent.getBundleExtra("bundle");
        // A missing bundle and a bundle without EXTRA_TYPE both give 105, which the fragment shows
        // with no back button.
        listType = null == bundle ? 105 : bundle.getInt("EXTRA_TYPE", 105);
        getView().showListType(listType);
        if (listType == 105 && "Y".equals(SessionStore.getUserInfo().answer)) {
            fetchAnswerNotice();
        }
    }

    @Override
    public void showItemActions(int index) {
        final AnswerInfo info = (AnswerInfo) getItem(index);
        // deleting is never offered, only reporting
        final boolean canDelete = false;
        if (listType == 101 || listType == 100) {

        } else if (listType == 102) {
            if ("N".equals(info.topicStatus)) {

            }
        } else {
            if (listType == 104) {

            }
            // Only types other than 100, 101 and 102 reach this sheet, and its single entry is
            // index 0. With canDelete false, choosing it reports the topic by its topicUniq.
            getView().showActionSheetWithTitle("取消", new String[]{canDelete ? "删除" : "举报"}, new OnItemClickListener() {
                @Override
                public void onItemClick(Object data, int index) {
                    if (0 == index) {
                        if (canDelete) {
                            deleteAnswer(info);
                        } else {
                            reportAnswer(info);
                        }
                    }
                }
            });
        }
    }
}
