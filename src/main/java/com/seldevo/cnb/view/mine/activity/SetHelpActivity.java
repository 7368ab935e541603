/*
 * Handles no clicks, overrides no view callbacks and keeps no fields for act_mine_set_help, and
 * each createPresenter call builds a new HelpPresenter.
 */
package com.seldevo.cnb.view.mine.activity;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHelpContract;
import com.seldevo.cnb.view.mine.presenter.HelpPresenter;

/**
 * Help screen that only supplies its layout and a HelpPresenter.
 */
public class SetHelpActivity extends BaseActivity implements MineHelpContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_set_help;
    }

    @Override
    protected MineHelpContract.Presenter createPresenter() {
        return new HelpPresenter();
    }
}
