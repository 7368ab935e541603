/*
 * Backs the meeting detail screen. handleLaunchIntent reads the meeting and either shows it or
 * fetches it, and the dial, action and event methods then work on that held meetInfo. Agree,
 * refuse and cancel call AdvisorApi and, on success, post the meeting on EventBus. Because this
 * presenter subscribes to that bus while its view is attached, the post comes back to
 * onMeetInfoChange and the detail reloads from the server. Pay, arrange and evaluate open other
 * screens whose presenters post the same way.
 */
package com.seldevo.cnb.view.advisor.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.api.AdvisorApi;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetStatus;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetAffimLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetDetailLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetEvaluaLauncher;
import com.seldevo.cnb.view.advisor.screen.AdvisorMeetPayLauncher;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineContactContract;
import com.seldevo.cnb.widget.alert.OnItemClickListener;

import net.elvinia.app.library.contract.Contract;
import net.elvinia.app.library.http.MainThreadCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 约见详情Presenter
 */
public class AdvisorMeetDetailPresenter
        extends BasePresenter<AdvisorMeetDetailLauncher.View>
        implements AdvisorMeetDetailLauncher.Presenter {

    /**
     * Service is created in handleLaunchIntent, so no request can be made before that call.
     */
    private AdvisorApi service;

    /**
     * Set only by handleLaunchIntent. Every other method reads it, so handleLaunchIntent must run
     * first or they throw NullPointerException.
     */
    private AdvisorMeetInfo meetInfo;

    @Override
    public void onTopicClick() {
    }

    /**
     * Offers to dial the user's mobile, but only when the current user is the meeting's advisor;
     * otherwise it does nothing.
     */
    @Override
    public void dialUser() {
        // This compares the meeting's advisorUniq with the user in SessionStore, so it fails when
        // nobody is logged in.
        if (CommonUtils.isCurrentUserUniq(meetInfo.advisorUniq)) {
            // The title is "拨打" and the number is the message. The "取消" button has no listener, so
            // only "确定" builds the dial intent.
            getView().showAlert("拨打", meetInfo.userMobile, "取消", null, "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + meetInfo.userMobile);
                            intent.setData(data);
                            // The dial intent is handed to the view to start. ACTION_DIAL only
                            // fills in the number; the call still needs the user to place it.
                            getView().openActivity(intent);
                        }
                    });
        }
    }

    /**
     * Mirror of dialUser: a user who is not the advisor may dial the advisor's mobile, and only
     * while meetStatus is P, M or C. Any other status shows nothing.
     */
    @Override
    public void dialAdvisor() {
        // There are no braces: the status test is the whole body of the advisor check, so both
        // conditions must hold.
        if (!CommonUtils.isCurrentUserUniq(meetInfo.advisorUniq))
            if (meetInfo.meetStatus == AdvisorMeetStatus.P
                    || meetInfo.meetStatus == AdvisorMeetStatus.M
                    || meetInfo.meetStatus == AdvisorMeetStatus.C) {
                getView().showAlert("拨打", meetInfo.advisorMobile, "取消", null, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + meetInfo.advisorMobile);
                                intent.setData(data);
                                getView().openActivity(intent);
                            }
                        });
            }
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The service is created before meetInfo is read so that loadMeetInfo, called just below,
        // already has it.
        service = RetrofitServiceFactory.createService(AdvisorApi
                .class);
        // This is the same extra key that AdvisorMeetArrangePresenter reads, so both screens take
        // the same serialized meeting.
        meetInfo = (AdvisorMeetInfo) intent.getSerializableExtra("EXTRA_MEET_INFO");
        // EXTRA_REFRESH defaults to false, so a caller that omits it gets the passed info shown as
        // is. True fetches fresh detail by meetUniq instead.
        boolean refresh = intent.getBooleanExtra("EXTRA_REFRESH", false);
        if (refresh) {
            // meetInfo must carry at least meetUniq here, since the fetch is keyed by it.
            loadMeetInfo();
        } else {
            getView().showMeetDetail(meetInfo);
        }
    }

    @Override
    public void onMeetAction(MineContactContract.MeetAction action) {
        // A null action throws NullPointerException in this switch; actions without a case are
        // ignored.
        switch (action) {
            case CANCEL:
                // Cancel asks for confirmation first, while agree below sends at once with no
                // dialog.
                cancelMeet();
                break;
            case AGREE:
                agreeMeet(meetInfo);
                break;
            case REFUSE:
                // Refuse first shows a sheet of reasons and sends only after one is chosen.
                showRefuseDialog(meetInfo);
                break;
            case TOPAY:
                // The pay, arrange and evaluate screens get the current meetInfo, which after a
                // reload is the fetched copy.
                getView().openActivity(AdvisorMeetPayLauncher.newIntent(context, meetInfo));
                break;
            case TOMEET:
                // This opens the screen run by AdvisorMeetArrangePresenter, whose success post
                // makes this screen reload.
                getView().openActivity(AdvisorMeetAffimLauncher.newIntent(context, meetInfo));
                break;
            case TOEVALU:
                getView().openActivity(AdvisorMeetEvaluaLauncher.newIntent(context, meetInfo));
                break;
        }
    }

    /**
     * 同意约见
     */
    private void agreeMeet(final AdvisorMeetInfo meetInfo) {
        // "Y" with an empty reason marks agreement. refuseMeet sends "N" with the chosen reason to
        // the same endpoint.
        MainThreadCall<Result<String>> call = service.confirmMeet(meetInfo.meetUniq, "Y", "");
        getView().attachCall(call);
        // The callback uses the parameter, which shadows the field, so a later reload that
        // replaces the field does not change what is posted here.
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                // The confirm dialog has an empty title and a single button, and its listener does
                // the post.
                getView().showConfirm("", "您已同意约见，等待对方付款，在“我的约见”中查看付款进度。", "我知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reload event is posted when the confirm button is tapped,
                                // not when the request succeeds.
                                EventBus.getDefault().post(meetInfo);
                            }
                        });
            }
        });
    }

    /**
     * 弹出拒绝框
     */
    private void showRefuseDialog(final AdvisorMeetInfo info) {
        getView().showActionSheetWithTitle("再考虑一下", MineContactContract.PROBLEM_REASONS, new
                OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // Negative positions are ignored, so only a listed reason sends a refusal.
                        // The reason text comes from the same array the sheet shows.
                        if (position >= 0)
                            refuseMeet(info, MineContactContract.PROBLEM_REASONS[position]);
                    }
                });
    }

    /**
     * 拒绝约见
     */
    private void refuseMeet(final AdvisorMeetInfo info, String reason) {
        // Sends "N" with the reason text itself, not its index.
        MainThreadCall<Result<String>> call = service.confirmMeet(info.meetUniq, "N", reason);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                // Unlike agree, refusal posts as soon as the request succeeds, so the reload needs
                // no further input.
                EventBus.getDefault().post(info);
            }
        });
    }

    /**
     * 撤销约见
     */
    private void cancelMeet() {
        getView().showAlert("", "要撤销此约见吗？ ", "返回", null, "撤销",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel request is sent only after the user confirms in the alert;
                        // the other button has no listener.
                        MainThreadCall<Result<String>> call = service.cancelMeet(meetInfo
                                .meetUniq);
                        // meetInfo is read from the field when the button is tapped, so a reload
                        // finished while the alert was open supplies the meetUniq.
                        getView().attachCall(call);
                        call.enqueue(new ResultCallback<String>() {
                            @Override
                            public void onData(String data) {
                                // The post reaches onMeetInfoChange below, which fetches the
                                // cancelled meeting's new state.
                                EventBus.getDefault().post(meetInfo);
                            }
                        });
                    }
                });
    }

    /**
     * 加载约见详情
     */
    private void loadMeetInfo() {
        // Fetches by the meetUniq of the held meetInfo. The result is shown and stored, so
        // actions and dial prompts use the fresh copy.
        MainThreadCall<Result<AdvisorMeetInfo>> call = service.getMeetDetail(meetInfo.meetUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<AdvisorMeetInfo>() {
            @Override
            public void onData(AdvisorMeetInfo data) {
                // loadMeetInfo never posts, so the reload it performs on an event cannot set off
                // another one.
                meetInfo = data;
                getView().showMeetDetail(data);
            }
        });
    }

    @Override
    public void attachView(Contract.View view) {
        // attachView must not run twice without a detachView in between, because EventBus rejects
        // registering a subscriber that is already registered.
        super.attachView(view);
        // Registration follows attach and is undone in detachView, so reloads reach this presenter
        // only while a view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unregistering here stops events from starting reloads once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any AdvisorMeetInfo posted on the default bus triggers a reload. That includes the posts
     * made here after agree, refuse and cancel, and those from the evaluate and pay presenters.
     * The posted object itself is ignored.
     */
    @Subscribe
    public void onMeetInfoChange(AdvisorMeetInfo info) {
        // @Subscribe without a thread mode runs this on the thread that posted the event.
        loadMeetInfo();
    }
}
