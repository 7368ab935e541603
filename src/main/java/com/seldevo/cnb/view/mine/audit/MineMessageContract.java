/*
 * Groups a list View and list Presenter, inheriting every loading and display call from
 * ListContract.
 */
package com.seldevo.cnb.view.mine.audit;

import com.seldevo.cnb.view.base.contract.ListContract;

/**
 * Both interfaces add nothing beyond the list contract.
 */
public class MineMessageContract {

    public interface View extends ListContract.ListView {

    }

    public interface Presenter extends ListContract.ListModel {


    }
}
