/*
 * Checks the push path end to end: the registration the app's start sends to the server, the user
 * the splash's session check binds, and the notifications raised when the server mails the device.
 * Robolectric records started services but does not run them, so the test takes the recorded
 * MailService intent and runs that service itself.
 */
package com.seldevo.cnb.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.view.main.activity.MainActivity;
import com.seldevo.cnb.view.main.activity.SplashActivity;
import com.seldevo.cnb.view.mine.activity.MineAuditActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.Store;
import vlor.net.vlorpn.service.MailService;

/**
 * Push: the app's start registers the device and starts MailService; a session binds the user;
 * a message put in the device's mailbox becomes a notification.
 */
public class PushTest extends ServerTestCase {

    private Store.Channel channel() {
        // Gives the first registered channel, or null, read under the store's lock because server
        // threads add channels.
        synchronized (server.store()) {
            return server.store().channels.isEmpty() ? null : server.store().channels.get(0);
        }
    }

    private Intent mailServiceStart() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each call removes the returned intent, so the loop ends on the first service
            // started.
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started[0] != null;
        });
        assertEquals(MailService.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void startRegistersDeviceAndStartsMailService() throws Exception {
        Intent start = mailServiceStart();
        assertEquals(MailService.ACTION_RESET, start.getAction());
        assertEquals("YOUR_VLORPN_APP_ID", channel().appId);
        // No user is bound before any login.
        assertNull(channel().userId);
    }

    @Test
    public void reviewedApplicationArrivesAsNotification() throws Exception {
        Intent start = mailServiceStart();
        loginAs("13800000001", "123456");
        // With memory cleared, the splash must find the session in storage, as after a real
        // restart.
        clearMemory();
        SpUtil.putInt("guideVersion", 1);
        // The splash's session check binds the user to this device.
        assertTrue(next(open(SplashActivity.class)) instanceof MainActivity);
        waitFor(() -> "U001".equals(channel().userId));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs the service with the app's own reset intent, so it polls the device's mailbox on a
        // background thread.
        ServiceController<MailService> mail = Robolectric.buildService(MailService.class, start).create().startCommand(0, 1);
        try {
            // Changing the audit status makes the server mail a push to this device's channel.
            server.setAuditStatus("U001", "A", "Y");
            waitFor(() -> shadowOf(manager).size() == 1);
            assertTrue(SpUtil.getBoolean("mineMsg"));
            Notification first = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("恭喜，您的导师申请已通过审核", first.extras.getString(Notification.EXTRA_TEXT));
            Intent[] opens = shadowOf(first.contentIntent).getSavedIntents();
            // The last saved intent is the screen a tap on the notification lands on.
            assertEquals(MineAuditActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

            // A second push to the same screen keeps the first one's tap working.
            server.setAuditStatus("U001", "A", "X");
            waitFor(() -> shadowOf(manager).size() == 2);
            assertFalse(shadowOf(first.contentIntent).isCanceled());

            // A push of plain text, not the app's JSON, shows nothing, and later pushes still arrive.
            server.pushSink().push(channel().email, "通知", "您有一条新消息");
            server.setAuditStatus("U001", "A", "Y");
            waitFor(() -> shadowOf(manager).size() == 3);
        } finally {
            // Destroying interrupts the listener so it cannot raise notifications in later tests.
            mail.destroy();
        }
    }
}
