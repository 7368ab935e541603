/*
 * Declares the chat screen's view and presenter roles and the intent that opens it with an
 * AnswerInfo. The presenter receives taps such as acceptAnswer, sendReply and onBackClick, and
 * answers through view calls like showDetail, appendReplies and showReply.
 */
package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.AnswerReplyInfo;
import com.seldevo.cnb.view.answer.activity.AnswerChatActivity;
import com.seldevo.cnb.view.base.contract.BaseView;

public class AnswerChatContract {
  public static Intent createIntent(Context context, AnswerInfo answerInfo) {
    // The receiving activity must read the extra back with the same "EXTRA_ANSWER" key and type.
    // AnswerInfo must be Serializable or Parcelable for this putExtra to compile.
    return new Intent(context, AnswerChatActivity.class).putExtra("EXTRA_ANSWER", answerInfo);
  }

  public interface AnswerChatView extends BaseView.DialogView {
    void showAnswer(AnswerInfo answerInfo);

    void setCloseEnabled(boolean enabled);

    void showDetail(AnswerDetailInfo detailInfo);

    /**
     * Shows the close or reminder action once the answerer has replied, if it is not shown yet.
     */
    void showCloseAction(AnswerDetailInfo detailInfo);

    void appendReplies(AnswerDetailInfo detailInfo);

    void showReply(AnswerReplyInfo replyInfo);

    void showChatInput();
  }

  public interface AnswerChatPresenter extends BaseView.BaseViewCallback {
    void acceptAnswer();

    void closeOrRemind();

    void pickPictures();

    void sendReply(String msg, boolean isReminder);

    void onBackClick();
  }
}
