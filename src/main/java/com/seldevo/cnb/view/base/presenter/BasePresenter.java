/*
 * Links the library presenter to this app's view callback contract and adds no members of its own.
 */
package com.seldevo.cnb.view.base.presenter;

import com.seldevo.cnb.view.base.contract.BaseView;

public class BasePresenter<V extends BaseView.DialogView> extends net.elvinia.app.library.presenter.BasePresenter<V> implements BaseView.BaseViewCallback {
}
