package com.seldevo.cnb.view.mine.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineHelpContract;

/**
 * 个人中心数据
 */
public class HelpPresenter extends BasePresenter<MineHelpContract.View> implements MineHelpContract.Presenter {
}
