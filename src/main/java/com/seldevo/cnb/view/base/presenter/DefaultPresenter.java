/*
 * Presenter for input views: it accepts every input set and passes submit-state updates straight
 * to its view.
 */
package com.seldevo.cnb.view.base.presenter;

import android.util.SparseArray;

import com.seldevo.cnb.view.base.contract.InputContract;

public class DefaultPresenter<V extends InputContract.InputView> extends BasePresenter<V> implements InputContract.Validator {

    /**
     * The default returns true for any values, including an empty array.
     */
    @Override
    public boolean validate(SparseArray<String> inputValues) {
        return true;
    }

    public void updateSubmitState() {
        getView().updateSubmitState();
    }
}
