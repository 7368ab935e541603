/*
 * Groups the View and Presenter types for one screen, so a presenter and its view are typed
 * against each other.
 */
package com.seldevo.cnb.view.main.contract;

import com.seldevo.cnb.view.base.contract.BaseView;

/**
 * Declares nothing beyond the base dialog and callback interfaces.
 */
public class MineContract {

    public interface View extends BaseView.DialogView {

    }

    public interface Presenter extends BaseView.BaseViewCallback {

    }
}
