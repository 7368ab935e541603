/*
 * Drives a paged list of the user's advisor meetings and the actions on each meeting.
 * handleLaunchIntent creates the AdvisorApi service and reads the meet type filter, so it has to
 * run before loadPage. loadPage fetches pages for the session user and hands them to onDataLoaded.
 * handleMeetAction routes each action to one of two paths: a server call (cancel, agree, refuse)
 * that reloads the list on success, or a screen opened for that meeting. Cancel and refuse ask the
 * user first through a dialog or an action sheet, while agree shows a confirmation only after the
 * server accepts.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetAffimLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetEvaluaLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetPayLauncher;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.mine.audit.MineContactContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;
import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

/**
 * 说明: 我的顾问-约见
 */
public class AdvisorMeetPresenter extends PagedPresenter<MineContactContract.View> implements MineContactContract.Presenter {
    /**
     * Created in handleLaunchIntent and null until then, so every request in this class depends on
     * that method having run.
     */
    private AdvisorApi advisorService;
    /**
     * Filter passed to listMeets; it stays null when the launch intent carries no "bundle" extra.
     */
    private String meetType;

    /**
     * 撤销约见
     */
    private void cancelMeet(final AdvisorMeetInfo meetInfo) {
        // Only the positive "撤销" button has a listener, so the server call happens only there and
        // "返回" just closes the dialog.
        getView().showAlert("", "要撤销此约见吗？ ", "返回", null, "撤销", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainThreadCall<Result<String>> call = advisorService.cancelMeet(meetInfo.meetUniq);
                // The call goes to the view before it is enqueued, the same order every
                // user-triggered request in these presenters follows.
                getView().attachCall(call);
                call.enqueue(new ResultCallback<String>() {
                    @Override
                    public void onData(String result) {
                        // A successful cancel reloads the whole list instead of editing the one
                        // row, so the meeting's new state comes from the server.
                        getView().onRefresh();
                    }
                });
            }
        });
    }

    /**
     * 拒绝约见
     */
    private void refuseMeet(AdvisorMeetInfo meetInfo, String reason) {
        // "N" marks a refusal on the same confirmMeet endpoint that agreeMeet calls with "Y"; the
        // picked reason text goes along as the third argument.
        MainThreadCall<Result<String>> call = advisorService.confirmMeet(meetInfo.meetUniq, "N", reason);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                getView().onRefresh();
            }
        });
    }

    /**
     * 同意约见
     */
    private void agreeMeet(AdvisorMeetInfo meetInfo) {
        // Agreeing sends "Y" with an empty reason string.
        MainThreadCall<Result<String>> call = advisorService.confirmMeet(meetInfo.meetUniq, "Y", "");
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                // The list is reloaded only when the user taps the dialog button, not as soon as
                // the server answers.
                getView().showConfirm("", "您已同意约见，等待对方付款，在“我的约见”中查看付款进度。", "我知道了", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().onRefresh();
                    }
                });
            }
        });
    }

    /**
     * 弹出框选择拒绝理由
     */
    private void showRefuseDialog(final AdvisorMeetInfo meetInfo) {
        getView().showActionSheetWithTitle("再考虑一下", MineContactContract.PROBLEM_REASONS, new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int index) {
                // A negative index sends nothing; otherwise the reason is the text of the picked
                // entry, e.g. index 2 sends PROBLEM_REASONS[2].
                if (index >= 0) {
                    refuseMeet(meetInfo, MineContactContract.PROBLEM_REASONS[index]);
                }
            }
        });
    }

    @Override
    protected void loadPage(final int page, int size) {
        // Always lists meetings for the user held in SessionStore, not one taken from the intent,
        // with page and size passed through from PagedPresenter.
        advisorService.listMeets(SessionStore.getUserInfo().userUniq, meetType, page, size)
                .enqueue(new ResultCallback<List<AdvisorMeetInfo>>() {
                    @Override
                    public void showMessage(int status, List<AdvisorMeetInfo> data, String message) {
                        // A failed status and its message are routed to showError so the paged
                        // list shows the error.
                        showError(status, message);
                    }

                    @Override
                    public void onData(List<AdvisorMeetInfo> data) {
                        // page is final so the callback can hand the page it asked for to
                        // onDataLoaded.
                        onDataLoaded(page, data);
                    }
                });
    }

    @Override
    public void handleLaunchIntent(Intent newIntent) {
        // The service is created before the bundle is read, so it exists even when no bundle is
        // present.
        advisorService = RetrofitServiceFactory.createService(AdvisorApi.class);
        Bundle bundle = newIntent.getBundleExtra("bundle");
        if (bundle != null) {
            meetType = bundle.getString("EXTRA_TYPE");
        }
    }

    @Override
    public void handleMeetAction(final AdvisorMeetInfo meetInfo, MineContactContract.MeetAction action) {
        // CANCEL, AGREE and REFUSE lead to server calls (REFUSE only after a reason is picked);
        // TOPAY, TOMEET and TOEVALU open screens built from the same meetInfo; any other action is
        // ignored.
        switch (action) {
            case CANCEL:
                cancelMeet(meetInfo);
                break;
            case AGREE:
                agreeMeet(meetInfo);
                break;
            case REFUSE:
                showRefuseDialog(meetInfo);
                break;
            case TOPAY:
                getView().openActivity(AdvisorMeetPayLauncher.newIntent(context, meetInfo));
                break;
            case TOMEET:
                getView().openActivity(AdvisorMeetAffimLauncher.newIntent(context, meetInfo));
                break;
            case TOEVALU:
                getView().openActivity(AdvisorMeetEvaluaLauncher.newIntent(context, meetInfo));
                break;
            default:
                break;
        }
    }
}
