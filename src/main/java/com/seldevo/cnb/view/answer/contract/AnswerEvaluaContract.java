/*
 * Declares the evaluation screen's roles. The view adds nothing to InputView, and the presenter
 * adds star selection and submission to Validator. createIntent passes the evaluated AnswerInfo
 * under "EXTRA_ANSWER".
 */
package com.seldevo.cnb.view.answer.contract;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.view.answer.activity.AnswerEvaluaActivity;
import com.seldevo.cnb.view.base.contract.InputContract;

public class AnswerEvaluaContract {
  public static Intent createIntent(Context context, AnswerInfo answerInfo) {
    return new Intent(context, AnswerEvaluaActivity.class).putExtra("EXTRA_ANSWER", answerInfo);
  }

  public interface AnswerEvaluaView extends InputContract.InputView {
  }

  public interface AnswerEvaluaPresenter extends InputContract.Validator {
    /**
     * Takes the tapped star as an int, and the matching screen binds five star views.
     */
    void selectStar(int star);

    /**
     * Inputs use the same SparseArray<String> shape as AnswerAddPresenter.submit.
     */
    void submit(SparseArray<String> inputs);
  }
}
