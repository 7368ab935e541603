package com.seldevo.cnb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldevo.cnb.a.SessionStore;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which the system property
 * cnb.server points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("cnb.server", server.baseUrl() + "remote/");
        }
    }

    @Before
    public void freshProcess() throws Exception {
        server.reset();
        clearMemory();
    }

    /**
     * What a restart of the process drops: the session kept in memory.
     */
    protected static void clearMemory() throws Exception {
        for (String name : new String[]{"userInfo", "ticket", "advisorAuditInfo"}) {
            Field field = SessionStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
