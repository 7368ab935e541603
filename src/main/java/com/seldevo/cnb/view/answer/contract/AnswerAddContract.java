package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.view.answer.activity.AnswerAddActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

import java.util.List;

/**
 * Pairs the view and presenter for adding a question. The activity is started with no extras.
 */
public class AnswerAddContract {
  public static Intent createIntent(Context context) {
    return new Intent(context, AnswerAddActivity.class);
  }

  public interface AnswerAddView extends InputContract.InputView {
    void showError(String msg);

    void showClassifyList(List<String> classifies);
  }

  public interface AnswerAddPresenter extends InputContract.Validator {
    void submit();

    /**
     * Pictures are keyed by int in a SparseArray. removePicture also takes an int position.
     */
    void setPictures(SparseArray<String> pictures);

    void selectClassify(int position);

    void removePicture(int position);
  }
}
