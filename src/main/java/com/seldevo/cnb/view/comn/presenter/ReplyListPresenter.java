/*
 * Feeds a paged list that shows one of three kinds of entries, chosen by a type code from the
 * launch intent: topic replies, advisor evaluations or answer evaluations. handleLaunchIntent must
 * run first, because it creates the API service and stores the referenced object that page loads
 * and replies read. Each page request goes to the matching loader, whose callback passes the items
 * to the paged base class or reports an error. A sent reply posts to the stored topic, refreshes
 * the list and updates the local count. On back, topic mode hands the topic to the caller.
 */
package com.seldevo.cnb.view.comn.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.seldevo.cnb.data.api.TopicApi;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.FactionTopicDetailInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.PagedPresenter;
import com.seldevo.cnb.view.comn.nav.ReplyListIntents;

import net.elvinia.app.library.http.MainThreadCall;

import java.util.List;

public class ReplyListPresenter extends PagedPresenter<ReplyListIntents.ReplyListView> implements ReplyListIntents.ReplyListPresenter {
  private TopicApi dataService;
  private int sourceType;
  private AdvisorInfo advisorInfo;
  private FactionTopicInfo topicInfo;
  private AnswerInfo answerInfo;

  // 101: topic replies, 102: advisor meetings, otherwise answer evaluations
  @Override protected void loadPage(int pageIndex, int pageSize) {
    if (sourceType == 101) {
      loadTopicReplies(pageIndex, pageSize);
    } else if (sourceType == 102) {
      loadAdvisorMeets(pageIndex, pageSize);
    } else {
      loadAnswerEvaluations(pageIndex, pageSize);
    }
  }

  @Override public void handleLaunchIntent(Intent intent) {
    dataService = RetrofitServiceFactory.createService(TopicApi.class);
    // An intent with no type falls back to topic replies (101); any code other than 101 or 102 is
    // treated as answer evaluations.
    sourceType = intent.getIntExtra("EXTRA_TYPE", 101);
    if (sourceType == 101) {
      topicInfo = (FactionTopicInfo) intent.getSerializableExtra("EXTRA_REFER");
    } else if (sourceType == 102) {
      advisorInfo = (AdvisorInfo) intent.getSerializableExtra("EXTRA_REFER");
    } else {
      answerInfo = (AnswerInfo) intent.getSerializableExtra("EXTRA_REFER");
    }
    getView().onReplyTypeChanged(sourceType);
  }

  @Override public void sendReply(String content) {
    // Empty or null input is ignored and no request is sent.
    if (!TextUtils.isEmpty(content)) {
      MainThreadCall<Result<String>> call = dataService.replyToTopic(topicInfo.topicUniq, content);
      getView().attachCall(call);
      call.enqueue(new ResultCallback<String>() {
        @Override public void onData(String result) {
          getView().onRefresh();
          getView().clearInput();
          // The local reply count rises by one only after the server accepts the reply, so the
          // topic returned in onBack includes it.
          topicInfo.replyTotal++;
        }
      });
    }
  }

  @Override public void onBack() {
    if (sourceType == 101) {
      Intent intent = new Intent();
      intent.putExtra("EXTRA_REFER", topicInfo);
      getView().finishWithResult(Activity.RESULT_OK, intent);
    } else {
      getView().finishWithCode(Activity.RESULT_OK);
    }
  }

  private void loadTopicReplies(final int pageIndex, int pageSize) {
    dataService.getTopicDetail(topicInfo.topicUniq, pageIndex, pageSize).enqueue(new ResultCallback<FactionTopicDetailInfo>() {
      // Server messages for this load go to showError, so the paged list shows the failure for
      // that page.
      @Override public void showMessage(int code, FactionTopicDetailInfo object, String message) {
        showError(code, message);
      }

      @Override public void onData(FactionTopicDetailInfo result) {
        // pageIndex is final so that the callback can tell the base class which page these replies
        // belong to.
        onDataLoaded(pageIndex, result.replies);
      }
    });
  }

  private  void loadAnswerEvaluations(final int pageIndex, int pageSize) {
    dataService.listAnswerEvaluations(answerInfo.topicUniq, pageIndex, pageSize).enqueue(new ResultCallback<List<AnswerEvaluInfo>>() {
      @Override public void showMessage(int code, List<AnswerEvaluInfo> object, String message) {
        showError(code, message);
      }

      @Override public void onData(List<AnswerEvaluInfo> result) {
        onDataLoaded(pageIndex, result);
      }
    });
  }

  private void loadAdvisorMeets(final int pageIndex, int pageSize) {
    dataService.listAdvisorEvaluations(advisorInfo.userUniq, pageIndex, pageSize).enqueue(new ResultCallback<List<AdvisorMeetInfo>>() {
      @Override public void showMessage(int code, List<AdvisorMeetInfo> object, String message) {
        showError(code, message);
      }

      @Override public void onData(List<AdvisorMeetInfo> result) {
        onDataLoaded(pageIndex, result);
      }
    });
  }

}
