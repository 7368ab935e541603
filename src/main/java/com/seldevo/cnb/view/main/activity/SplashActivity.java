/*
 * Shows a full-screen splash image and, through the contract's requestPermission, asks for write
 * access to external storage. The outcome always goes back to the presenter through
 * onPermissionResult. If access is already granted the answer is given at once. Otherwise the
 * system dialog runs and onRequestPermissionsResult reports under request code 101.
 */
package com.seldevo.cnb.view.main.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.view.base.activity.BaseActivity;
import com.seldevo.cnb.view.main.contract.SplashContract;
import com.seldevo.cnb.view.main.presenter.SplashPresenterImpl;
import com.facebook.drawee.view.SimpleDraweeView;

import net.elvinia.app.library.util.ImageLoader;
import net.elvinia.app.library.util.ScreenUtil;

/**
 * 欢迎页
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {
    @BindView(R.id.img_splash)
    SimpleDraweeView mImgSplash;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_splash;
    }

    @Override
    protected SplashContract.Presenter createPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    protected void initViews() {
        // Loads the drawable at the screen's full width and height, passing ImageLoader the point
        // (0.5, 1) as a PointF.
        ImageLoader.showResource(R.drawable.image_main_splash, mImgSplash, ScreenUtil.getScreenWidth(app), ScreenUtil.getScreenHeight(app), new PointF(0.5f, 1));
    }

    /**
     * The back key is ignored while the splash screen is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request code 101 must match the check in onRequestPermissionsResult, or the
            // presenter never gets the result.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
        } else {
            ((SplashContract.Presenter) presenter).onPermissionResult(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, and the presenter hears nothing.
        if (requestCode == 101) {
            // The result counts as granted only when the first entry is WRITE_EXTERNAL_STORAGE and
            // is granted. An empty result, such as an interrupted request, reports false.
            if(permissions.length > 0&&permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                ((SplashContract.Presenter) presenter).onPermissionResult(true);
            }else{
                ((SplashContract.Presenter) presenter).onPermissionResult(false);
            }
        }
    }
}
