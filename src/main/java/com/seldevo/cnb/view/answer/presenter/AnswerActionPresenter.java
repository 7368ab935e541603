/*
 * Drives the answer detail screen. handleLaunchIntent reads the answer from the launch intent,
 * creates the API service and loads the answer's detail, which is cached in detail and shown.
 * Share, like, collect and reply all act on that cached detail and do nothing while it is null, so
 * they only take effect after the first load has returned. Each network call is attached to the
 * view before it is enqueued, and success handlers update detail in place and then push the new
 * state to the view. A reply written in the edit screen comes back through handleActivityResult
 * with request code 101 and is inserted locally, without reloading.
 */
package com.seldevo.cnb.view.answer.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.b.StatTracker;
import com.seldevo.cnb.b.WeChatUtils;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;
import com.seldevo.cnb.widget.alert.OnItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

public class AnswerActionPresenter extends BasePresenter<AnswerDetailContract.AnswerDetailView> implements AnswerDetailContract.AnswerDetailPresenter {

    private AnswerApi answerRepo;
    /**
     * The answer taken from the launch intent; its topicUniq is the key sent with every request
     * here and put in the share link.
     */
    private AnswerInfo answer;

    /**
     * Stays null until loadDetail's callback succeeds while a view is attached.
     */
    private AnswerDetailInfo detail;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 101 is the request code addReply uses, so this branch handles a reply returned from
            // the edit screen.
            if (requestCode == 101) {
                // The server may return no evaluations, so a list is created before the new reply
                // is inserted.
                if (EmptyUtil.isEmpty(detail.evalus))
                    detail.evalus = new ArrayList<>();
                AnswerEvaluInfo info = new AnswerEvaluInfo();
                info.user = SessionStore.getUserInfo();
                info.evaluInfo = data.getStringExtra("EXTRA_RESULT_TEXT");
                info.evaluTime = DateUtils.format(new Date());
                // Inserting at index 0 puts the new reply first; it is built from the session
                // user, the returned text and the current time rather than fetched again.
                detail.evalus.add(0, info);
                getView().showEvaluations(detail.evalus);
                Map<String, String> statInfo = new HashMap<>();
                statInfo.put("type", "R");
                StatTracker.logEvent("w_action", statInfo);
            }
        }
    }

    /**
     * Must run before the other actions, since answerRepo and answer are only set here.
     */
    @Override
    public void handleLaunchIntent(Intent intent) {
        answerRepo = RetrofitServiceFactory.createService(AnswerApi.class);
        answer = (AnswerInfo) intent.getSerializableExtra("EXTRA_ANSWER");
        loadDetail();
    }

    private void loadDetail() {
        MainThreadCall<Result<AnswerDetailInfo>> call = answerRepo.getAnswerDetail(answer.topicUniq, 1000, 3);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<AnswerDetailInfo>() {
            @Override
            public void onData(AnswerDetailInfo result) {
                // If the view has gone by the time the response arrives, the result is dropped and
                // detail stays null.
                if (getView() != null) {
                    detail = result;
                    getView().showDetail(result);
                }
            }
        });
    }

    @Override
    public void share() {
        if (detail != null) {
            String thumbnail = detail.topicType.photoLink;
            // The first of the answer's own photos is preferred. For example, with photoLinks of
            // ["p1", "p2"] the thumbnail is built from "p1"; with none, the topic type's photo is
            // used.
            thumbnail = CommonUtils.buildRemoteUrl(!EmptyUtil.isEmpty(detail.photoLinks) ? detail.photoLinks.get(0) : thumbnail);
            final String finalThumbnail = thumbnail;
            String[] names = new String[]{"微信好友", "朋友圈"};
            getView().showActionSheetWithTitle("取消", names, new OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int index) {
                    if (index != -1) {
                        // Index 0 gives scene 0 and any other index except -1 gives scene 1; the
                        // stat uses "F" for index 0 and "L" otherwise.
                        int sceneIndex = (index == 0) ? 0 : 1;
                        WeChatUtils.shareWeChat(context, sceneIndex, "示例应用-" + detail.topicType.classifyName, detail.topicTitle, "http://www.app.example:8080/admin/answer.recommend.do?key=" + answer.topicUniq, finalThumbnail);
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "W");
                        map.put("way", index == 0 ? "F" : "L");
                        StatTracker.logEvent("share", map);
                    }
                }
            });
        }
    }

    @Override
    public void likeAnswer() {
        // Once liked is true, no further like request is sent, and no unlike path exists.
        if (detail != null && !detail.liked) {
            MainThreadCall<Result<String>> call = answerRepo.likeAnswer(answer.topicUniq);
            getView().attachCall(call);
            call.enqueue(new ResultCallback<String>() {
                @Override
                public void onData(String result) {
                    // The count is updated locally, so 5 likes become 6 without a reload.
                    detail.likeTotal++;
                    detail.liked = true;
                    getView().showToastMessage("点赞成功");
                    getView().showLikeState(detail.liked, detail.likeTotal);
                }
            });
            // Logged when the request is sent, not when it succeeds.
            Map<String, String> map = new HashMap<>();
            map.put("type", "L");
            StatTracker.logEvent("w_action", map);
        }
    }

    @Override
    public void collectAnswer() {
        if (detail != null) {
            if (detail.favord) {
                MainThreadCall<Result<String>> call = answerRepo.undoFavor("S", answer.topicUniq);
                getView().attachCall(call);
                call.enqueue(new ResultCallback<String>() {
                    @Override
                    public void onData(String result) {
                        detail.favord = false;
                        getView().showToastMessage("取消收藏成功");
                        getView().showCollectState(detail.favord);
                    }
                });
            } else {
                MainThreadCall<Result<String>> call = answerRepo.addFavor("S", answer.topicUniq);
                getView().attachCall(call);
                call.enqueue(new ResultCallback<String>() {
                    @Override
                    public void onData(String result) {
                        detail.favord = true;
                        getView().showToastMessage("收藏成功");
                        getView().showCollectState(detail.favord);
                    }
                });
            }
            // The callbacks run later, so favord here still holds the state before the toggle: a
            // currently favored answer logs "UF".
            Map<String, String> map = new HashMap<>();
            map.put("type", detail.favord ? "UF" : "F");
            StatTracker.logEvent("w_action", map);
        }
    }

    @Override
    public void addReply() {
        if (detail != null) {
            // Request code 101 routes the typed text back to handleActivityResult.
            getView().openActivityForResult(SimpleEditIntents.editIntentWithRef(context, "评 论", "说点什么呢...", "", 200, 203, answer.topicUniq), 101);
        }
    }

    @Override
    public void openReplies() {
        // Needs only answer, not detail, so it works before the detail has loaded.
        getView().openActivity(ReplyListIntents.answerReplyIntent(context, answer));
    }
}
