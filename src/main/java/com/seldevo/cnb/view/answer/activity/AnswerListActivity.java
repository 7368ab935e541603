/*
 * Hosts an AnswerListFragment in the content container, passing it the launching intent's extras
 * as arguments, and uses a plain BasePresenter. Going back always returns RESULT_OK to the caller
 * before finishing.
 */
package com.seldevo.cnb.view.answer.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.answer.fragment.AnswerListFragment;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.base.contract.BaseView;
import com.seldevo.cnb.view.base.presenter.BasePresenter;

public class AnswerListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_answer_list;
    }

    @Override
    protected BaseView.BaseViewCallback createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller always receives RESULT_OK, even with no
        // change.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment receives the intent extras unchanged, so it reads the same keys the caller
        // put on the intent.
        AnswerListFragment fragment = new AnswerListFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }
}
