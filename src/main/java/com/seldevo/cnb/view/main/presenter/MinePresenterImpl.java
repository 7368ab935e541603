/*
 * Adds no members to BasePresenter; it only binds it to the mine screen's view and presenter
 * contract.
 */
package com.seldevo.cnb.view.main.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.main.contract.MineContract;

public class MinePresenterImpl extends BasePresenter<MineContract.View> implements MineContract.Presenter {
}
