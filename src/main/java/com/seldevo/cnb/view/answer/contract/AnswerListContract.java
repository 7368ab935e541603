package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.answer.activity.AnswerListActivity;
import com.seldevo.cnb.view.base.contract.ListContract;

public class AnswerListContract {
  /**
   * type is stored as an int under "EXTRA_TYPE". The reader must use getIntExtra with that key,
   * and a missing extra yields the reader's default.
   */
  public static Intent createIntent(Context context, int type) {
    return new Intent(context, AnswerListActivity.class).putExtra("EXTRA_TYPE", type);
  }

  public interface AnswerListView extends ListContract.ListView {
    void showListType(int listType);

    void showUnansweredNotice(String notice);
  }

  public interface AnswerListPresenter extends ListContract.ListModel {
    void openUnanswered();

    void openAnswer(int position);

    void showItemActions(int position);
  }
}
