package com.seldevo.cnb.view.mine.activity;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineHelpContract;
import com.seldevo.cnb.view.mine.presenter.HelpPresenter;
import net.elvinia.app.library.contract.Contract;

/**
 * Help screen that only supplies its layout and a HelpPresenter.
 */
public class SetHelpActivity extends BaseActivity implements MineHelpContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_set_help;
    }

    protected MineHelpContract.Presenter newPresenter() {
        return new HelpPresenter();
    }

    @Override
    protected Contract.Presenter createPresenter() {
        return newPresenter();
    }
}
