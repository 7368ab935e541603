/*
 * Checks that a stored ticket and user survive a simulated process restart.
 */
package com.seldevo.cnb.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.data.bean.LoginInfo;

import org.junit.Test;

public class SessionStoreTest extends ServerTestCase {

    @Test
    public void sessionSurvivesRestart() throws Exception {
        // Nothing is in memory yet and no login has happened, so there is no ticket.
        assertNull(SessionStore.getTicket());
        LoginInfo login = new LoginInfo();
        login.userUniq = "U9";
        login.userNick = "小王";
        login.ticket = "T-1";
        SessionStore.setUserInfo(login);
        SessionStore.setTicket(login.ticket);

        // Only the static fields are cleared, so these values must come back from what
        // SessionStore kept elsewhere.
        clearMemory();

        assertEquals("T-1", SessionStore.getTicket());
        assertEquals("U9", SessionStore.getUserInfo().userUniq);
        assertEquals("小王", SessionStore.getUserInfo().userNick);
    }
}
