/*
 * Backs a one-field text editor whose purpose comes from a type code in the launch intent. On
 * launch it passes the title, hint, prefilled text, action label and length limit to the view. On
 * submit, type 202 sends the text as feedback and type 203 posts it as a comment on the referenced
 * answer. Any other type returns the text to the caller directly.
 */
package com.seldevo.cnb.view.comn.presenter;

import android.app.Activity;
import android.content.Intent;

import com.seldevo.cnb.data.api.AnswerApi;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.callback.ResultCallback;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;
import com.seldevo.cnb.view.base.presenter.DefaultPresenter;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;

import net.elvinia.app.library.http.MainThreadCall;

public class SimpleEditPresenter extends DefaultPresenter<SimpleEditIntents.SimpleEditView> implements SimpleEditIntents.SimpleEditPresenter {
  private int type;
  private String saveRefer;

  @Override public void handleLaunchIntent(Intent intent) {
    // A missing type yields -1, which falls to the plain return-text branch in submitText.
    type = intent.getIntExtra("EXTRA_TYPE", -1);
    saveRefer = intent.getStringExtra("EXTRA_SAVE_REFER");
    String title = intent.getStringExtra("EXTRA_TITLE");
    String hintText = intent.getStringExtra("EXTRA_HINT_TEXT");
    String echoText = intent.getStringExtra("EXTRA_ECHO_TEXT");
    String rightText = intent.getStringExtra("EXTRA_RIGHT_TEXT");
    // The length limit defaults to 100 when the caller gives none.
    int maxLength = intent.getIntExtra("EXTRA_MAX_LENGTH", 100);
    getView().showEdit(title, rightText, hintText, echoText, maxLength);
  }

  @Override public void submitText(String content) {
    if (type == 202) {
      submitFeedback(content);
    } else if (type == 203) {
      submitComment(content);
    } else {
      // return the text as result
      Intent intent = new Intent()
          .putExtra("EXTRA_RESULT_TEXT", content);
      getView().finishWithResult(Activity.RESULT_OK, intent);
    }

  }

  private void submitFeedback(String content) {
    UserApi service = RetrofitServiceFactory.createService(UserApi.class);
    String email = "";
    MainThreadCall<Result<String>> call = service.sendFeedback(email, content);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<String>() {
      @Override public void onData(String result) {
        getView().showToastMessage("提交成功");
        // The caller does not see an OK result here.
        getView().finishWithCode(Activity.RESULT_CANCELED);
      }
    });
  }

  private void submitComment(final String content) {
    AnswerApi service = RetrofitServiceFactory.createService(AnswerApi.class);
    // saveRefer, taken from the launch intent, identifies the answer being commented on; on
    // success the same text is also returned to the caller.
    MainThreadCall<Result<Object>> call = service.evaluateOtherAnswer(saveRefer, 0, content);
    getView().attachCall(call);
    call.enqueue(new ResultCallback<Object>() {
      @Override public void onData(Object result) {
        getView().showToastMessage("评论成功");
        Intent intent = new Intent()
            .putExtra("EXTRA_RESULT_TEXT", content);
        getView().finishWithResult(Activity.RESULT_OK, intent);
      }
    });
  }
}
