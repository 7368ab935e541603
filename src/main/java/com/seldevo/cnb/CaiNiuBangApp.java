package com.seldevo.cnb;

import android.content.Context;

import net.elvinia.app.library.BaseApplication;

/**
 * 应用入口：在基础模块（Fresco、SpUtil）之外建立应用目录。
 */
public class CaiNiuBangApp extends BaseApplication {

    private static CaiNiuBangApp instance;

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static CaiNiuBangApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initModules() {
        super.initModules();
        AppDirs.init(this);
    }
}
