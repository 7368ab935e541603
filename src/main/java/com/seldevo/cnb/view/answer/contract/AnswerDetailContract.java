/*
 * Declares the answer detail screen's view and presenter roles and the intent that opens it with
 * an AnswerInfo under "EXTRA_ANSWER". The chat and evaluation intents use the same key.
 */
package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.answer.activity.AnswerDetailActivity;
import com.seldevo.cnb.view.base.contract.BaseView;

import java.util.List;

public class AnswerDetailContract {
  public static Intent createIntent(Context context, AnswerInfo answerInfo) {
    return new Intent(context, AnswerDetailActivity.class).putExtra("EXTRA_ANSWER", answerInfo);
  }

  public interface AnswerDetailView extends BaseView.DialogView {
    void showCollectState(boolean collected);

    void showDetail(AnswerDetailInfo info);

    void showEvaluations(List<AnswerEvaluInfo> evaluations);

    /**
     * The like state and the count travel together, so the view can redraw the like control from
     * one call.
     */
    void showLikeState(boolean isLiked, int likeCount);
  }
  public interface AnswerDetailPresenter extends BaseView.BaseViewCallback {
    void share();

    void likeAnswer();

    void collectAnswer();

    void addReply();

    void openReplies();
  }
}
