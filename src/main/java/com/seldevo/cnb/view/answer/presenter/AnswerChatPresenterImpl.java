/*
 * Drives a question-and-answer chat for one topic. handleLaunchIntent reads the topic and calls
 * loadDetail, which fetches the full reply history once and then starts a self-rescheduling poll
 * on the main looper that asks only for replies newer than lastReplyTime. Replies sent by text
 * (sendReply) or by photo (uploadPhoto) are shown locally at once, and their server ids go into
 * sentReplyIds so the poll drops the copies it later receives. answerClaimed and detail are shared
 * by the initial load, every poll and the accept and close actions. A closed status from either
 * load ends this screen and opens the detail screen.
 */
package com.seldevo.cnb.view.answer.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldevo.cnb.R;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.b.ImageUtils;
import com.seldevo.cnb.b.LogUtils;
import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.AnswerReplyInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.answer.contract.AnswerChatContract;
import com.seldevo.cnb.view.answer.contract.AnswerDetailContract;
import com.seldevo.cnb.view.answer.contract.AnswerEvaluaContract;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.yongchun.library.view.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;
import net.elvinia.app.library.util.EmptyUtil;

/**
 * Chat screen for one topic. It loads the full reply history once, then polls for newer replies
 * every pollIntervalMs until the topic closes or the user leaves.
 */
public class AnswerChatPresenterImpl extends BasePresenter<AnswerChatContract.AnswerChatView> implements AnswerChatContract.AnswerChatPresenter {

    /**
     * Created in handleLaunchIntent; every request in this presenter needs that call to have run
     * first.
     */
    private AnswerApi answerRepo;
    /**
     * Topic read from EXTRA_ANSWER. Its topicUniq keys every request, and the object itself is
     * forwarded to the detail and evaluation screens.
     */
    private AnswerInfo answer;
    /**
     * Set by loadDetail on success. Polls update its answer and status, and acceptAnswer and
     * closeOrRemind read or change it, so they rely on that first load having returned.
     */
    private AnswerDetailInfo detail;
    /**
     * Answer time of the newest reply known, sent as the start point of each poll; it is "0" when
     * there are no replies.
     */
    private String lastReplyTime;

    /**
     * sentReplyIds holds replies this client already showed right after sending, so the next poll
     * can drop them. seenReplyIds holds ids delivered by polling.
     */
    private List<String> sentReplyIds = new ArrayList<>();
    private List<String> seenReplyIds = new ArrayList<>();

    /**
     * Once true, the asker/answerer check in loadDetail and pollReplies is skipped.
     */
    private boolean answerClaimed;
    /**
     * Delay in milliseconds from a poll's response to the next poll, so a cycle lasts roughly
     * three seconds plus the request's own time.
     */
    private long pollIntervalMs = 3000;
    /**
     * Polling reschedules itself: each response posts the next message, so the interval counts
     * from the response, not the request. If the view is gone, the chain stops.
     */
    private Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getView() != null)
                pollReplies();
        }
    };

    /**
     * Uploads and sends the selected photos strictly in order by recursion. The first failure
     * dismisses loading, and the photos after it are not sent.
     */
    private void uploadPhoto(final ArrayList<String> selectedPhotos, final int index) {
        // The image is uploaded first, and only its returned URL is sent as the reply; an
        // errorCode of 0 means the upload succeeded.
        ImageUtils.uploadImage("W", selectedPhotos.get(index), new ImageUtils.ImageCallback() {
            @Override
            public void onResult(int errorCode, String imageUrl) {
                if (errorCode == 0) {
                    // Photo replies carry empty text and the uploaded URL, the reverse of
                    // sendReply, which sends text with an empty photo link.
                    answerRepo.replyAnswer(answer.topicUniq, "", imageUrl).enqueue(new ResultCallback<Object>() {
                        @Override
                        public void showMessage(int errorCode, Object result, String errorMsg) {
                            // A failed send also ends the recursion here, so later photos are not
                            // sent either.
                            getView().dismissLoading();
                            getView().showToastMessage("发送失败");
                        }

                        @Override
                        public void onData(Object result) {
                            // A reply a poll already delivered is not shown twice. Otherwise its
                            // id is remembered so the next poll drops it.
                            if (!seenReplyIds.contains(result)) {
                                sentReplyIds.add(result.toString());
                                // The local copy uses the picked file path as photoLinkLocal
                                // rather than the uploaded URL.
                                AnswerReplyInfo reply = new AnswerReplyInfo();
                                reply.dataUser = SessionStore.getUserInfo().userUniq;
                                reply.photoLinkLocal = selectedPhotos.get(index);
                                getView().showReply(reply);
                            }
                            // Example with three photos: indexes 0 and 1 recurse to the next one,
                            // and index 2, equal to size - 1, ends the chain with the success
                            // toast.
                            if (index < selectedPhotos.size() - 1) {
                                uploadPhoto(selectedPhotos, index + 1);
                            } else {
                                getView().dismissLoading();
                                getView().showToastMessage("发送成功");
                            }
                        }
                    });
                } else {
                    getView().dismissLoading();
                    getView().showToastMessage("发送失败");
                }
            }
        });
    }

    /**
     * Called once from handleLaunchIntent. Its call goes to attachCall, unlike the poll requests.
     */
    private void loadDetail() {
        // Mode "L" from time "0" asks for the full history, up to 1000 replies.
        MainThreadCall<Result<AnswerDetailInfo>> call = answerRepo.listReplies(answer.topicUniq, "L", "0", 1000);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<AnswerDetailInfo>() {
            @Override
            public void onData(AnswerDetailInfo result) {
                // On a closed topic ("C"), the screen is replaced via AnswerDetailContract and
                // this one finishes. No poll is started.
                if ("C".equals(result.topicStatus)) {
                    getView().openActivity(AnswerDetailContract.createIntent(context, answer));
                    getView().finishWithCode(Activity.RESULT_OK);
                } else {
                    // Stays unclaimed while nobody has answered yet, so the check repeats on each
                    // poll. If another user answered, the screen closes.
                    if (!answerClaimed) {
                        if (CommonUtils.isCurrentUser(result.asker)) {
                            answerClaimed = true;
                        } else if (result.answer != null && CommonUtils.isCurrentUser(result.answer)) {
                            answerClaimed = true;
                        } else if (result.answer != null) {
                            getView().showToastMessage("该问题已被抢答。");
                            getView().finishWithCode(Activity.RESULT_OK);
                            // Returning here skips storing detail and scheduling a poll, so
                            // nothing more runs for this screen.
                            return;
                        }
                    }
                    // The newest reply's time, or "0" with no replies. Polls send it so only later
                    // replies come back.
                    lastReplyTime = (result == null || EmptyUtil.isEmpty(result.replies)) ? "0" : result.replies.get(result.replies.size() - 1).answerTime;
                    detail = result;
                    getView().showDetail(result);
                    // The first poll is scheduled only after the history has loaded.
                    pollHandler.sendEmptyMessageDelayed(0, pollIntervalMs);
                }
            }
        });
    }

    /**
     * Runs only from pollHandler. Since the next message is posted from this call's response, one
     * poll request at most is in flight at a time.
     */
    private void pollReplies() {
        // Mode "A" from lastReplyTime returns only the replies after the last one seen.
        answerRepo.listReplies(answer.topicUniq, "A", lastReplyTime, 1000).enqueue(new ResultCallback<AnswerDetailInfo>() {
            @Override
            public void showMessage(int errorCode, AnswerDetailInfo result, String errorMsg) {
                // On an error the next poll is still scheduled, so polling survives failed
                // requests.
                pollHandler.sendEmptyMessageDelayed(0, pollIntervalMs);
            }

            @Override
            public void onData(AnswerDetailInfo result) {
                // No further poll is scheduled once the topic is closed.
                if ("C".equals(result.topicStatus)) {
                    // The detail screen opens and this one finishes with RESULT_OK only when the
                    // dialog's button is clicked, as loadDetail does at once for a closed topic.
                    getView().showAlert("", "您的问答已关闭并评价，可到问答列表查看。", null, null, "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().openActivity(AnswerDetailContract.createIntent(context, answer));
                            getView().finishWithCode(Activity.RESULT_OK);
                        }
                    });
                } else {
                    // Same claim check as in loadDetail, so a topic that another user answers
                    // between polls also closes this screen.
                    if (!answerClaimed) {
                        if (CommonUtils.isCurrentUser(result.asker)) {
                            answerClaimed = true;
                        } else if (result.answer != null && CommonUtils.isCurrentUser(result.answer)) {
                            answerClaimed = true;
                        } else if (result.answer != null) {
                            getView().showToastMessage("该问题已被抢答。");
                            getView().finishWithCode(Activity.RESULT_OK);
                            // Returning before the next message is posted ends the polling chain.
                            return;
                        }
                    }
                    // The next poll is scheduled before this batch is processed, so an empty batch
                    // also keeps polling.
                    pollHandler.sendEmptyMessageDelayed(0, pollIntervalMs);
                    if (result != null && !EmptyUtil.isEmpty(result.replies)) {
                        // Only the answer and status are copied into detail, so later reads of
                        // detail see the newest state without its reply list growing.
                        detail.answer = result.answer;
                        detail.topicStatus = result.topicStatus;
                        getView().showCloseAction(result);
                        // Example: a batch whose last reply has time t5 makes the next poll ask
                        // only for replies after t5.
                        lastReplyTime = result.replies.get(result.replies.size() - 1).answerTime;
                        LogUtils.logDebug("time: " + lastReplyTime);

                        // Drop replies this client has already shown locally
                        for (int i = 0; i < result.replies.size(); i++) {
                            // After a removal, i steps back so the element that shifted into i is
                            // checked too, e.g. [x,y] with x sent: x is removed, then y is checked
                            // at index 0.
                            if (sentReplyIds.remove(result.replies.get(i).dataUniq)) {
                                result.replies.remove(i);
                                i--;
                            } else {
                                // Remembered so that a photo upload whose reply already arrived by
                                // polling does not show it a second time.
                                seenReplyIds.add(result.replies.get(i).dataUniq);
                            }
                        }
                        // The batch is appended after filtering, so it can reach the view with no
                        // replies when all of them were sent locally.
                        getView().appendReplies(result);
                    }
                }
            }
        });
    }

    @Override
    public void handleLaunchIntent(Intent intent) {
        // The service must exist before loadDetail, which uses it immediately.
        answerRepo = RetrofitServiceFactory.createService(AnswerApi.class);
        answer = (AnswerInfo) intent.getSerializableExtra("EXTRA_ANSWER");
        getView().showAnswer(answer);
        loadDetail();
    }

    @Override
    public void acceptAnswer() {
        // On success the local detail is marked "S" with the current user as answer, without
        // reloading.
        MainThreadCall<Result<Object>> call = answerRepo.acceptAnswer(answer.topicUniq);
        getView().attachCall(call);
        call.enqueue(new ResultCallback<Object>() {
            @Override
            public void onData(Object result) {
                detail.topicStatus = "S";
                detail.answer = SessionStore.getUserInfo();
                getView().showToast(R.string.toast_answer_success);
                getView().showChatInput();
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // The image selector returns the picked paths under "outputList"; 101 is the
                // request code pickPictures uses.
                ArrayList<String> selectedPhotos = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    getView().showLoading();
                    // Loading is shown once here. uploadPhoto dismisses it on the first failure or
                    // after the last photo.
                    uploadPhoto(selectedPhotos, 0);
                }
            } else if (requestCode == 102) {
                // Request 102 comes from closeOrRemind; a completed evaluation replaces this
                // screen with the detail screen.
                getView().openActivity(AnswerDetailContract.createIntent(context, answer));
                getView().finishWithCode(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void sendReply(final String text, final boolean isReminder) {
        MainThreadCall<Result<Object>> call = answerRepo.replyAnswer(answer.topicUniq, text, "");
        getView().attachCall(call);
        call.enqueue(new ResultCallback<Object>() {
            @Override
            public void onData(Object result) {
                AnswerReplyInfo reply = new AnswerReplyInfo();
                reply.dataUser = SessionStore.getUserInfo().userUniq;
                // The server returns the new reply id. It is recorded so the poll does not show
                // this reply twice.
                reply.dataUniq = result.toString();
                reply.answerInfo = text;
                sentReplyIds.add(result.toString());
                getView().showReply(reply);
                if (isReminder) {
                    // Nothing in this presenter calls setCloseEnabled with true, so after a
                    // reminder the close action stays disabled for the rest of this screen.
                    getView().setCloseEnabled(false);
                }
            }
        });
    }

    @Override
    public void closeOrRemind() {
        // Needs detail from loadDetail. Any user who is not the asker counts as the answerer and
        // is offered a fixed prompt to send. The asker opens the evaluation screen instead.
        boolean isAnswerer = !CommonUtils.isCurrentUser(detail.asker);
        if (isAnswerer) {
            getView().showAlert("", "满意的话，麻烦点击右上角的“关闭并评价”，并给五星好评，谢谢！", "取消", null, "发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendReply("满意的话，麻烦点击右上角的“关闭并评价”，并给五星好评，谢谢！", true);
                }
            });
        } else {
            // Request code 102; only an OK result from the evaluation screen acts, in
            // handleActivityResult.
            getView().openActivityForResult(AnswerEvaluaContract.createIntent(context, answer), 102);
        }
    }

    @Override
    public void pickPictures() {
        Intent intent = new Intent(context, ImageSelectorActivity.class);
        intent.putExtra("SelectMode", 1);// 设置模式 (支持 多选/MODE_MULTIPLE 或 单选/MODE_SINGLE)
        // Up to 9 photos per send.
        intent.putExtra("MaxSelectNum", 9);// 最多选择数（多选有效）
        // Request code 101 ties the picked photos to the upload path in handleActivityResult.
        getView().openActivityForResult(intent, 101);
    }

    @Override
    public void onBackClick() {
        // RESULT_OK is returned here, as on every exit path in this presenter.
        getView().finishWithCode(Activity.RESULT_OK);
    }
}
