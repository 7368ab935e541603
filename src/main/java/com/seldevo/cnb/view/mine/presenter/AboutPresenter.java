/*
 * Presenter for an about screen. On launch it shows the app version and channel read through
 * AppUtil. callService puts up a confirm dialog, and its positive button opens the dialer with the
 * phone number stored in resources.
 */
package com.seldevo.cnb.view.mine.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.presenter.BasePresenter;
import com.seldevo.cnb.view.mine.audit.MineAboutContract;

import net.elvinia.app.library.util.AppUtil;

/**
 * 联系我们
 */
public class AboutPresenter extends BasePresenter<MineAboutContract.View> implements MineAboutContract.Presenter {

    /**
     * The intent is not read. If the package lookup fails, both AppUtil calls give empty strings,
     * so the text is then a single space.
     */
    @Override
    public void handleLaunchIntent(Intent intent) {
        // 版本信息
        String info = AppUtil.getVersionName(context) + " " + AppUtil.getChannel(context);
        // Shows the version name and channel with one space between them.
        getView().showVersion(info);
    }

    @Override
    public void callService() {
        String phone = context.getResources().getString(R.string.mine_set_about_phone);
        // The same number is both the dialog message and the dial target. The cancel button gets
        // no listener.
        getView().showAlert("拨打", phone, "取消", null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only fills in the dialer. The user still places the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                getView().openActivity(intent);
            }
        });
    }


}
