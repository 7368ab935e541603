package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.ListContract;

/**
 * Both interfaces add nothing beyond the list contract.
 */
public class MineSummaryContract {

    public interface Presenter extends ListContract.ListView {

    }

    public interface View2 extends ListContract.ListModel {


    }
}
