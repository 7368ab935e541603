/*
 * Downloads an update APK in the background and hands it to the system installer. onStartCommand
 * starts at most one download at a time, guarded by the downloading flag. The async handler drives
 * a single notification through its start, throttled progress and failure states. On success it
 * installs the file only when the file's package name and signatures match the installed app, and
 * the service stops itself after either outcome. notificationManager is set in onCreate, which
 * runs before any start command, and every notification method depends on it.
 */
package com.seldevo.cnb.comp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.seldevo.cnb.AppDirs;
import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.R;
import com.seldevo.cnb.view.main.activity.SplashActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;

import net.elvinia.app.library.util.StorageUtil;
import net.elvinia.app.library.util.ToastUtil;

/**
 * 应用升级服务
 */
public class AppUpgradeService extends Service {

    /**
     * Two decimal places for the percentage text; for example, 37.5 prints as 37.50.
     */
    private static DecimalFormat progressFormat = new DecimalFormat("0.00");

    private NotificationManager notificationManager;
    /**
     * One fixed id for the start, progress and failure notifications, so each state replaces the
     * last; onSuccess cancels it by the same id.
     */
    private int notificationId = 101;
    /**
     * True from the start command until the download ends or the storage check fails. While it is
     * true, further start commands are ignored.
     */
    private boolean downloading = false;

    /**
     * With progress set, the bar is indeterminate and shows no value, so the percentage appears
     * only in the text. Without it, setProgress(0, 0, false) removes the bar.
     */
    private Notification buildNotification(String ticker, String title, String content,
                                           boolean progress, PendingIntent pendingIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CaiNiuBangApp.NOTIFICATION_CHANNEL);

        builder.setContentTitle(title)
                .setTicker(ticker)
                .setSmallIcon(R.mipmap.app_launcher)
                .setContentText(content)
                .setContentIntent(pendingIntent);
        if (progress) {
            builder.setProgress(100, 0, true);
        } else {
            builder.setProgress(0, 0, false);
        }

        return builder.build();
    }

    private void startDownload(Intent intent) {

        // The millisecond timestamp in the name gives each download its own file.
        File appFile = new File(AppDirs.appStorageDir, "huizhitong" + new Date().getTime() + ".apk");

        AsyncHttpClient httpClient = new AsyncHttpClient();
        // The URL is read from the cnb.download.url system property, with the built-in address as
        // fallback.
        httpClient.get(System.getProperty("cnb.download.url", "http://www.huizhitong.example:8080/remote/version.download.do"), new FileAsyncHttpResponseHandler(appFile) {

            // Throttle state for this download only. Both fields start at 0, so the first progress
            // call passes the time test once uptime exceeds five seconds.
            private double lastProgress;
            private double lastUpdateTime;

            @Override
            public void onStart() {
                showStartNotification();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                final long now = SystemClock.uptimeMillis();
                // Casting before dividing keeps the fraction: 3,000,000 of 20,000,000 bytes gives
                // 15.0, not 0.
                final double progress = 100 * (double) bytesWritten / totalSize;
                // Refresh at most every 5 seconds or every 10 percent
                if (now - lastUpdateTime > 5000 || (progress - lastProgress) > 10) {
                    lastUpdateTime = now;
                    lastProgress = progress;
                    showProgressNotification(progress);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The notification is removed and the flag cleared before the signature check, so
                // a later start can download again whatever the outcome.
                notificationManager.cancel(notificationId);
                downloading = false;
                // A file that is null, unreadable as a package, unsigned, from another package or
                // differently signed is deleted and reported as a failed download.
                if (hasSameSignature(file)) {
                    installApk(file);
                } else {
                    if (file != null) {
                        file.delete();
                    }
                    showFailedNotification();
                }
                stopSelf();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (file != null) {
                    file.delete();
                }
                showFailedNotification();
                downloading = false;
                stopSelf();
            }
        });
    }

    /**
     * Compares the archive's signatures with the installed app's, element by element and in order.
     * If the installed package cannot be found, the result is also false.
     */
    private boolean hasSameSignature(File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a Service context, and the read grant lets
        // the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From API 24 a file: URI may not leave the app, so the installer reads it through the
        // app's FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Tapping opens SplashActivity as from the launcher. Request code 0 is shared with the
     * progress notification, and FLAG_CANCEL_CURRENT replaces the earlier PendingIntent each time.
     */
    public void showStartNotification() {
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.setClass(getApplicationContext(), SplashActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Notification notification = buildNotification("汇智通 开始下载", "汇智通",
                "正在下载，下载进度: 0%", true,
                PendingIntent.getActivity(getApplicationContext(), 0,
                        notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Rebuilt on each throttled update and posted under the same id, so the single notification's
     * text changes in place.
     */
    public void showProgressNotification(double progress) {
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notifyIntent.setClass(getApplicationContext(), SplashActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = buildNotification("汇智通 正在下载", "汇智通",
                "正在下载，下载进度：" + progressFormat.format(progress) + "%", true, pendingIntent);
        notificationManager.notify(notificationId, notification);
    }

    public void showFailedNotification() {
        // Tapping sends a new start command to this service. downloading is false by then, so the
        // command begins a fresh download into a new file.
        Intent notifyIntent = new Intent(getApplicationContext(), AppUpgradeService.class);

        Notification notification = buildNotification("汇智通 下载失败", "汇智通", "下载失败，点击重新下载", false,
                PendingIntent.getService(getApplicationContext(), notificationId, notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as the system passes when it recreates a sticky service, starts nothing.
        if (!downloading && intent != null) {
            downloading = true;

            // The flag is reset so a later start can try again once storage is available.
            if (!StorageUtil.isExternalStorageMounted()) {
                ToastUtil.show(getApplicationContext(), "SD卡不可用！");
                downloading = false;
                return super.onStartCommand(intent, flags, startId);
            }
            // Returns at once; the download runs asynchronously, and its callbacks stop the
            // service.
            startDownload(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
