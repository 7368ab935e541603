/*
 * Declares the view and presenter roles for adding an answer, plus the launch intent. createIntent
 * carries no extras, so the screen starts with no preset data. The view shows the classify name
 * and picture paths that the presenter passes back.
 */
package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.view.answer.activity.AnswerAddActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

import java.util.List;

public class AnswerAddContract {
  public static Intent createIntent(Context context) {
    return new Intent(context, AnswerAddActivity.class);
  }

  public interface AnswerAddView extends InputContract.InputView {
    void showClassify(String classifyName);

    void showPictures(List<String> paths);
  }

  public interface AnswerAddPresenter extends InputContract.Validator {
    void chooseClassify();

    /**
     * Inputs are keyed by int in a SparseArray. The picture calls take an int grid position.
     */
    void submit(SparseArray<String> inputs);

    void addPicture(int position);

    void editPicture(int position);
  }
}
