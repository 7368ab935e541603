package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.view.answer.activity.AnswerListActivity;
import com.seldevo.cnb.view.base.contract.ListContract;

public class AnswerListContract {
  /**
   * statsu is stored as an int under "EXTRA_TYPE". The reader must use getIntExtra with that key,
   * and a missing extra yields the reader's default.
   */
  public static Intent createIntent(Context context, int statsu) {
    return new Intent(context, AnswerListActivity.class).putExtra("EXTRA_TYPE", statsu);
  }

  public interface AnswerListView extends ListContract.ListView {
    void showTotal(int size);

    void showError(String msg);
  }

  public interface AnswerListPresenter extends ListContract.ListModel {
    void loadAnswers();

    void loadPage(int page);

    void setFilter(int classify);
  }
}
