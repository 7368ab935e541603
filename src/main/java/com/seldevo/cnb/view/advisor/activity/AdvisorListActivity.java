/*
 * Hosts AdvisorListFragment as the advisor list screen, replacing the R.id.content container once
 * in initViews. The fragment receives the activity's intent extras as its arguments, and a plain
 * BasePresenter serves as the presenter.
 */
package com.seldevo.cnb.view.advisor.activity;

import android.app.FragmentTransaction;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.advisor.fragment.AdvisorListFragment;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.base.presenter.BasePresenter;

/**
 * 导师列表
 */

public class AdvisorListActivity extends BaseActivity implements BaseView.DialogView {
    @Override
    protected int getLayoutId() {
        return R.layout.act_advisor_list;
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        AdvisorListFragment fragment = new AdvisorListFragment();
        // Forwards the launching intent's extras unchanged, so whatever the caller put there
        // reaches the fragment.
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    protected BaseView.BaseViewCallback createPresenter() {
        return new BasePresenter<>();
    }
}
