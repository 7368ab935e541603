/*
 * Checks how ResultCallback turns server replies into calls: reqData goes to onData on success,
 * the server's errInfo shows as a toast on an error code, and a fixed toast shows when no server
 * answers. Each request is enqueued, and the test waits while the main looper runs, where Retrofit
 * delivers the callbacks.
 */
package com.seldevo.cnb.data.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevo.cnb.ServerTestCase;
import com.seldevo.cnb.data.api.UserApi;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.bean.VersionInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class ResultCallbackTest extends ServerTestCase {

    /**
     * Set by the callbacks, and left null when onData never runs.
     */
    private VersionInfo version;
    private UserInfo user;

    /**
     * True once any toast has been shown.
     */
    private final Callable<Boolean> toastShown = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return ShadowToast.getTextOfLatestToast() != null;
        }
    };

    @Test
    public void successUnwrapsReqData() throws Exception {
        server.store().setVersion(3, "3.0", "新版本");
        RetrofitServiceFactory.createService(UserApi.class).getVersionInfo("A").enqueue(new ResultCallback<VersionInfo>() {
            @Override
            public void onData(VersionInfo reqData) {
                version = reqData;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return version != null;
            }
        });
        // These fields match the version the server was seeded with above.
        assertEquals(3, version.versNo);
        assertEquals("3.0", version.versName);
    }

    @Test
    public void errCodeShowsServerText() throws Exception {
        // No ticket: the server refuses, and its errInfo is shown instead of onData running.
        RetrofitServiceFactory.createService(UserApi.class).getUserInfo("").enqueue(new ResultCallback<UserInfo>() {
            @Override
            public void onData(UserInfo reqData) {
                user = reqData;
            }
        });
        waitFor(toastShown);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(user);
    }

    @Test
    public void noServerShowsRequestError() throws Exception {
        // The port is kept so the server comes back where the app's settings point.
        int port = android.net.Uri.parse(server.baseUrl()).getPort();
        server.stop();
        try {
            RetrofitServiceFactory.createService(UserApi.class).getVersionInfo("A").enqueue(new ResultCallback<VersionInfo>() {
                @Override
                public void onData(VersionInfo reqData) {
                    version = reqData;
                }
            });
            waitFor(toastShown);
            assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            assertNull(version);
        } finally {
            // Restarted in finally, with the shared static field replaced, so later tests still
            // reach a server.
            server = StandInServer.start(port);
            server.pointAppHere();
        }
    }
}
