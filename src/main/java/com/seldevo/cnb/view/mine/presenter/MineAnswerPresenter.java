package com.seldevo.cnb.view.mine.presenter;

import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAnswerContract;

/**
 * Adds no behavior of its own; everything comes from BasePresenter.
 */
public class MineAnswerPresenter extends BasePresenter<MineAnswerContract.View> implements MineAnswerContract.Presenter {}
