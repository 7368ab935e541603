/*
 * Declares an empty view and presenter pair that adds nothing to the base contracts.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

public class MineAnswerContract {

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }

}
