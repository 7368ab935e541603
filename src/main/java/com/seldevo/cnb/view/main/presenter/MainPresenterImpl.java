/*
 * Adds no members to BasePresenter; it only binds it to the main screen's view and presenter
 * contract.
 */
package com.seldevo.cnb.view.main.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.main.contract.MainContract;

public class MainPresenterImpl extends BasePresenter<MainContract.View> implements MainContract.Presenter {
}
