package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.AnswerReplyInfo;
import com.seldevo.cnb.view.answer.activity.AnswerChatActivity;
import com.seldevo.cnb.view.base.contract.BaseView;

public class AnswerChatContract {
  /**
   * Puts answerInfo under "EXTRA_ANSWER". AnswerChatActivity must read that exact key, which the
   * detail and evaluation contracts also use. putExtra accepts AnswerInfo only if it is
   * Serializable or Parcelable.
   */
  public static Intent createIntent(Context context, AnswerInfo answerInfo) {
    return new Intent(context, AnswerChatActivity.class).putExtra("EXTRA_ANSWER", answerInfo);
  }

  public interface AnswerChatView extends BaseView.DialogView {
    void showAnswer(AnswerInfo answerInfo);

    void setLoading(boolean loading);

    void showDetail(AnswerDetailInfo detailInfo);

    /**
     * Takes the whole detail object, unlike AnswerDetailView.showLikeState, which takes plain
     * values.
     */
    void showLikeState(AnswerDetailInfo detailInfo);

    void showCollectState(AnswerDetailInfo detailInfo);

    void showReply(AnswerReplyInfo replyInfo);

    void finishRefresh();
  }

  public interface AnswerChatPresenter extends BaseView.BaseViewCallback {
    void loadReplies();

    void takePicture();

    void sendMessage();

    void sendReply(String msg, boolean isVoice);

    void refreshAnswer();
  }
}
