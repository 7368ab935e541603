package com.seldevo.cnb.view.mine.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditWarnContract;

/**
 * 说明: [占位空页面 ]
 */
public class AuditWarnPresenter extends BasePresenter<MineAuditWarnContract.View> implements MineAuditWarnContract.Presenter {
}
