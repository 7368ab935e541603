package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Pairs the presenter and view callbacks for the advisor edit screen.
 */
public class MineAdvisorEditContract {

    public interface Presenter extends BaseView.DialogView {

        void onSubmit();

    }

    public interface View2 extends BaseView.BaseViewCallback {

        void showProgress();

        void hideProgress();

        void setEditable(boolean editable);


    }

}
