/*
 * Creates the app's directories at startup and holds them in static fields that stay null until
 * init runs.
 */
package com.seldevo.cnb;

import android.content.Context;

import java.io.File;

/**
 * 应用目录，启动时创建
 */
public class AppDirs {

    /**
     * 图片压缩等临时文件
     */
    public static File cacheDir;

    /**
     * 外部存储上的应用目录（升级包下载到这里）
     */
    public static File appStorageDir;

    public static void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
        File external = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal files
        // storage is used instead.
        appStorageDir = external != null ? external : context.getFilesDir();
        appStorageDir.mkdirs();
    }
}
