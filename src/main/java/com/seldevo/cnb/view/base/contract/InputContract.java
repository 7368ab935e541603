/*
 * Lets a presenter make FormActivity recompute its submit state. validate receives the form's
 * values keyed by the input ids.
 */
package com.seldevo.cnb.view.base.contract;

import android.util.SparseArray;

public interface InputContract {

    interface InputView extends BaseView.DialogView {
        void updateSubmitState();
    }

    interface Validator extends BaseView.BaseViewCallback {
        boolean validate(SparseArray<String> inputValues);
    }
}
