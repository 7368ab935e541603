/*
 * Drives the upgrade flow from the splash, then runs AppUpgradeService by hand because Robolectric
 * only records started services. Each test sets up the server's version and download first. It
 * then checks the notification text and the download folder after the download ends badly.
 */
package com.seldevo.cnb.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.seldevo.cnb.AppDirs;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.comp.service.AppUpgradeService;
import com.seldevo.cnb.view.main.activity.SplashActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * In-app upgrade from the splash: the newer version's "update now", the storage permission, the
 * download from the server, and what becomes of the downloaded file.
 */
public class UpgradeTest extends ServerTestCase {

    /**
     * Fetched fresh before each test so checks see the current application's manager.
     */
    private NotificationManager notifications;

    @Before
    public void storage() {
        // Marks external storage as mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Splash → "立即更新" → WRITE storage granted → the upgrade service is started.
     */
    private Intent updateNow() throws Exception {
        // The server reports version 9 named 2.0, which the splash offers with 立即更新.
        server.store().setVersion(9, "2.0", "修复问题");
        SpUtil.putInt("guideVersion", 1);
        Activity splash = open(SplashActivity.class);
        tapText(splash, "立即更新");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the grant straight to the activity, as Robolectric shows no permission dialog.
        splash.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent start;
        // Skips recorded services until the upgrade one; if it never started, the null intent ends
        // the loop with an exception.
        do {
            // The push service started by the app's start comes first.
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AppUpgradeService.class.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    private String lastNotificationText() {
        // Text of the first notification the manager lists.
        Notification last = shadowOf(notifications).getAllNotifications().get(0);
        return last.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void foreignFileIsDeletedWithFailureNotification() throws Exception {
        // The download succeeds, but the bytes are not an installable package.
        server.store().setApk("not the app".getBytes("UTF-8"));
        Robolectric.buildService(AppUpgradeService.class, updateNow()).create().startCommand(0, 1);

        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty() && "下载失败，点击重新下载".equals(lastNotificationText()));
        // The bad file is removed from the app's storage folder.
        assertEquals(0, AppDirs.appStorageDir.listFiles().length);
        // No install is offered.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Every recorded activity start is drained, and none may be a view intent for
            // installing.
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }

    @Test
    public void failedDownloadGivesFailureNotification() throws Exception {
        Intent start = updateNow();
        String address = System.getProperty("cnb.download.url");
        // Points downloads at a path the server does not serve; the old value is put back
        // afterwards so later tests download normally.
        System.setProperty("cnb.download.url", server.baseUrl() + "remote/no.such.download");
        try {
            Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 1);
            waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty() && "下载失败，点击重新下载".equals(lastNotificationText()));
        } finally {
            System.setProperty("cnb.download.url", address);
        }
    }
}
