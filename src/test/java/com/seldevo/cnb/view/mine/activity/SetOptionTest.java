/*
 * Walks the settings screen from the mine tab: the terms page, the feedback edit, help, about with
 * its call dialog, and the update check in its three outcomes. Started activities are read from
 * the settings screen's shadow and started services from the application's. The server's version
 * record is changed partway through to make an update available.
 */
package com.seldevo.cnb.view.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevo.cnb.R;
import com.seldevo.cnb.comp.service.AppUpgradeService;
import com.seldevo.cnb.view.comn.activity.SimpleEditActivity;
import com.seldevo.cnb.view.comn.activity.WebPageActivity;
import com.seldevo.cnb.widget.custom.Appbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: terms, update check, feedback, help, about.
 */
public class SetOptionTest extends MineTestCase {

    /** The next service started after the push service the app's start begins with. */
    static Intent startedService(Class<?> type) {
        Intent start;
        do {
            // Each call consumes services from the application's queue, skipping others, until one
            // of the given class comes up or the queue is empty. A skipped service is gone for
            // later calls, so null means none of that class was started since the last drain.
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !type.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    @Test
    public void termsFeedbackHelpAndAbout() throws Exception {
        Activity settings = openMenu(mineTab("13800000001"), "设置");
        tap(findText(settings, "用户协议"));
        Intent terms = started(settings, WebPageActivity.class);
        // The terms page is a web page on the test server, and its title is passed alongside the
        // URL.
        assertEquals(server.baseUrl() + "remote/serve.term.do", terms.getStringExtra("EXTRA_URL"));
        assertEquals("用户协议", terms.getStringExtra("EXTRA_TITLE"));

        tap(findText(settings, "意见反馈"));
        Activity feedback = next(settings);
        // Feedback reuses the simple edit screen; its app bar's right text submits the text, and
        // the screen must then finish.
        assertTrue(feedback instanceof SimpleEditActivity);
        ((EditText) feedback.findViewById(R.id.edit_simple)).setText("希望增加夜间模式");
        ((Appbar) feedback.findViewById(R.id.appbar)).getRightTextView().performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            // get(0) is this feedback only if none was stored before this test.
            assertEquals("U001 希望增加夜间模式", server.store().feedbacks.get(0).userUniq + " " + server.store().feedbacks.get(0).info);
        }

        tap(findText(settings, "帮助"));
        // next picks up the help screen, and the wait checks that one of its questions appears.
        waitForText(next(settings), "如何约见顾问？");

        tap(findText(settings, "关于我们"));
        Activity about = next(settings);
        assertEquals("1.0 official", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        tap(about.findViewById(R.id.group_service));
        // Tapping the service row shows a dialog with the number. Confirming it starts an
        // ACTION_DIAL intent, which opens the dialer without calling and needs no call permission.
        waitForText(about, "400-000-0000");
        tapText(about, "确定");
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheUpgrade() throws Exception {
        Activity settings = openMenu(mineTab("13800000001"), "设置");
        tap(findText(settings, "检查更新"));
        // With the seed version, the check ends in the up-to-date toast.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // newer: update now asks for the storage permission; refused, no download
        server.store().setVersion(9, "2.0", "修复问题");
        // Once the store offers version 9, the same check shows a dialog with the release note.
        tap(findText(settings, "检查更新"));
        waitForText(settings, "修复问题");
        tapText(settings, "立即更新");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric only records permission requests, so the refusal is delivered by hand, using
        // request code 101.
        settings.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有获得系统权限，无法正常访问您的存储空间", ShadowToast.getTextOfLatestToast());
        // This call drains the service queue, so the later check sees only services started after
        // it.
        assertNull(startedService(AppUpgradeService.class));

        // granted: the download starts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same two taps must start AppUpgradeService.
        tap(findText(settings, "检查更新"));
        tapText(settings, "立即更新");
        assertTrue(startedService(AppUpgradeService.class) != null);
    }
}
