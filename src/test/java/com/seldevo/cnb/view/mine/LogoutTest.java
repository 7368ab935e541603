/*
 * Logs in through the real login screen, then logs out from settings, and checks both sides. The
 * server drops the session ticket and the push channel binding, and preferences lose the ticket
 * and user info. A final cold start through the splash must go straight to login. pushUser reads
 * the store's first push channel as the one binding.
 */
package com.seldevo.cnb.view.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seldevo.cnb.R;
import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.view.login.activity.LoginActivity;
import com.seldevo.cnb.view.login.contract.LoginIntents;
import com.seldevo.cnb.view.main.activity.SplashActivity;
import com.seldevo.cnb.view.mine.activity.SetOptionActivity;

import net.elvinia.app.library.util.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Logging out from the settings screen.
 */
public class LogoutTest extends ServerTestCase {

    private static String pushUser() {
        synchronized (server.store()) {
            // Null when no channel is bound, which is what the logout check waits for.
            return server.store().channels.isEmpty() ? null : server.store().channels.get(0).userId;
        }
    }

    @Test
    public void logoutEndsSessionUnbindsPushAndOpensLogin() throws Exception {
        Activity login = open(LoginIntents.createRestartIntent(RuntimeEnvironment.getApplication()));
        ((EditText) login.findViewById(R.id.edit_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login shows as login starting its next screen.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        // The ticket and user key are captured here, before logout clears them.
        final String ticket = SessionStore.getTicket();
        final String userUniq = SessionStore.getUserInfo().userUniq;
        // Push binding happens after login, so the test waits for the channel to name this user.
        waitFor(() -> userUniq.equals(pushUser()));

        // The settings entry of the "mine" grid opens the screen with a plain intent.
        Activity settings = open(new Intent(RuntimeEnvironment.getApplication(), SetOptionActivity.class));
        tapText(settings, "退出登录");
        waitForText(settings, "确定退出当前账号？");
        // The dialog's confirm button starts the logout.
        tapText(settings, "确定");

        assertTrue(next(settings) instanceof LoginActivity);
        waitFor(() -> {
            synchronized (server.store()) {
                // Both conditions are read under the store's lock, so they see one state of the
                // server.
                return !server.store().sessions.containsKey(ticket) && pushUser() == null;
            }
        });
        assertNull(SpUtil.getString("ticket"));
        assertNull(SpUtil.getString("userInfo"));

        // A restart (a new process) lands on login without asking the server for the old session.
        clearMemory();
        // Toasts from the first half are cleared so the final check sees only this start.
        ShadowToast.reset();
        SpUtil.putInt("guideVersion", 1);
        assertTrue(next(open(SplashActivity.class)) instanceof LoginActivity);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
