package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Pairs the presenter and view callbacks for the advisor edit screen.
 */
public class MineAdvisorEditContract {

    public interface View extends BaseView.DialogView {

        void onSubmit();

    }

    public interface Presenter extends BaseView.BaseViewCallback {

        void showProgress();

        void hideProgress();

        void setEditable(boolean editable);


    }

}
