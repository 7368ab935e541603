/*
 * Settings menu. Six rows either open another screen directly or pass update checks and logout to
 * the presenter. The activity also carries the storage-permission exchange: the presenter asks
 * through requestStoragePermission and gets its answer through onStoragePermission, either at once
 * or after the system prompt.
 */
package com.seldevo.cnb.view.mine.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.comn.nav.SimpleEditIntents;
import com.seldevo.cnb.view.comn.nav.WebPageIntents;
import com.seldevo.cnb.view.mine.audit.MineAboutContract;
import com.seldevo.cnb.view.mine.audit.MineSettingsContract;
import com.seldevo.cnb.view.mine.audit.MineHelpContract;
import com.seldevo.cnb.view.mine.presenter.SettingsPresenter;

public class SetOptionActivity extends BaseActivity implements MineSettingsContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_set_option;
    }

    @Override
    protected MineSettingsContract.Presenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public void requestStoragePermission() {
        // onStoragePermission(true) is called here only when the checked permission is already
        // granted. Otherwise the result arrives in onRequestPermissionsResult under request code 101.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // onRequestPermissionsResult filters on this same 101, so the two codes must be
            // changed together.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        } else {
            ((MineSettingsContract.Presenter) presenter).onStoragePermission(true);
        }
    }

    @OnClick({R.id.view_protocol, R.id.view_update, R.id.view_feedback, R.id.view_help, R.id.view_about, R.id.view_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_protocol: {
                // The page address is read from the cnb.term.url system property and falls back to
                // the built-in default when that property is unset.
                openActivity(WebPageIntents
                        .webPageIntent(app,
                                getResources().getString(R.string.mine_set_protocol_title),
                                System.getProperty("cnb.term.url", "http://www.service-host.example:8080/remote/serve.term.do")));
                break;
            }
            case R.id.view_update: {
                // 检查更新
                ((MineSettingsContract.Presenter) presenter).checkUpdate();
                break;
            }
            case R.id.view_feedback: {
                // Feedback opens the shared edit screen built from the feedback title, submit and
                // hint string resources, with null and the two numbers passed through unchanged.
                openActivity(SimpleEditIntents
                        .editIntentFromRes(app,
                                R.string.mine_set_feedback_title,
                                R.string.text_submit,
                                R.string.mine_set_feedback_hint, null,
                                100,
                                202));
                break;
            }
            case R.id.view_help: {
                // Help and about are reached through their contracts' newIntent factories rather
                // than by naming the activity classes here.
                openActivity(MineHelpContract.newIntent(app));
                break;
            }
            case R.id.view_about: {
                openActivity(MineAboutContract.newIntent(app));
                break;
            }
            case R.id.view_exit: {
                ((MineSettingsContract.Presenter) presenter).logout();
                break;
            }
        }
    }

    /**
     * Only code 101 is handled. Grant requires the first entry to be WRITE_EXTERNAL_STORAGE with
     * result PERMISSION_GRANTED. An empty result, as from an interrupted request, gives
     * onStoragePermission(false).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // Only the first entry is read, which is enough because requestStoragePermission asks
            // for this single permission.
            if (permissions.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((MineSettingsContract.Presenter) presenter).onStoragePermission(true);
            } else {
                ((MineSettingsContract.Presenter) presenter).onStoragePermission(false);
            }
        }
    }
}
