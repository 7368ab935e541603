/*
 * Hosts a FactionListFragment that does the list work. It passes the activity's intent extras,
 * such as the type put in by FactionListContract.createIntent, to the fragment as its arguments.
 * The activity uses a plain BasePresenter and hands back presses to the fragment.
 */
package com.seldevo.cnb.view.faction.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.faction.fragment.FactionListFragment;

public class FactionListActivity extends BaseActivity {
    private FactionListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.act_faction_list;
    }

    @Override
    protected BaseView.BaseViewCallback createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new FactionListFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // fragment is set in onCreate, so a back press before that is dropped. super is never
        // called, so leaving the screen is up to the fragment.
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }
}
