/*
 * Shows the about screen. The presenter pushes a version string through showVersion into
 * text_version, and a tap on the group_service row asks the presenter to callService. The activity
 * keeps no state of its own, and createPresenter returns a new AboutPresenter on each call.
 */
package com.seldevo.cnb.view.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.mine.audit.MineAboutContract;
import com.seldevo.cnb.view.mine.presenter.AboutPresenter;

public class SetAboutActivity extends BaseActivity implements MineAboutContract.View {
    @BindView(R.id.text_version)
    TextView mTextVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_set_about;
    }

    @Override
    public void showVersion(String version) {
        mTextVersion.setText(version);
    }

    @Override
    protected MineAboutContract.Presenter createPresenter() {
        return new AboutPresenter();
    }

    @OnClick({R.id.group_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_service: {
                ((MineAboutContract.Presenter) presenter).callService();
                break;
            }
        }
    }
}
