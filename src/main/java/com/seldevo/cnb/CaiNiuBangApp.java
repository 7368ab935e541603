/*
 * Application entry point that keeps a static reference to itself. During module setup it creates
 * the app directories, the shared notification channel and the push registration.
 */
package com.seldevo.cnb;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import net.elvinia.app.library.BaseApplication;

import vlor.net.vlorpn.VlorPn;

/**
 * 应用入口：在基础模块（Fresco、SpUtil）之外建立应用目录，启动推送（注册本设备）。
 */
public class CaiNiuBangApp extends BaseApplication {

    /**
     * 通知渠道（推送与升级下载共用）
     */
    public static final String NOTIFICATION_CHANNEL = "cnb";

    private static CaiNiuBangApp instance;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static CaiNiuBangApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getContext and getInstance already work for any code
        // reached from it; before that, getContext throws NullPointerException.
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initModules() {
        super.initModules();
        AppDirs.init(this);
        // NotificationChannel exists only from API 26, so older versions skip creating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 推送服务器地址：系统属性 cnb.push.server
        VlorPn.init(this, System.getProperty("cnb.push.server", "http://www.service.example:8080/"));
        // init runs first with the server address, and register comes after it.
        VlorPn.register("YOUR_VLORPN_APP_ID");
    }
}
