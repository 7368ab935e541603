package com.seldevo.cnb.view.mine.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAuditBaseContract;

/**
 * Adds no behavior of its own; everything comes from BasePresenter.
 */
public class SettingsPresenter extends BasePresenter<MineAuditBaseContract.View> implements MineAuditBaseContract.Presenter {}
