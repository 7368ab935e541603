// Part of the stand-in for the app's backend server: the push service's device registration (vlorpn).
package server;

import com.sun.net.httpserver.Headers;

import static server.Beans.obj;

/**
 * GET vlorpn/service/email/{register,bind,unbind}, arguments in headers. A registered device gets
 * a mailbox; bind attaches a user to the device's channel, and pushes to that user go to the mailbox.
 */
final class PushEndpoints {
    private PushEndpoints() {
    }

    static Object handle(StandInServer server, Headers h, String action) {
        Store st = server.store();
        String appId = h.getFirst("appId");
        if (appId == null || appId.isEmpty()) return fail(40001, "missing appId");
        if ("register".equals(action)) {
            String deviceId = h.getFirst("deviceId");
            if (deviceId == null || deviceId.isEmpty()) return fail(40001, "missing deviceId");
            Store.Channel c = null;
            for (Store.Channel x : st.channels) if (x.appId.equals(appId) && x.deviceId.equals(deviceId)) c = x;
            if (c == null) {
                c = new Store.Channel();
                c.appId = appId;
                c.deviceId = deviceId;
                c.deviceType = h.getFirst("deviceType");
                c.channelId = st.id("CH");
                c.email = c.channelId.toLowerCase() + "@vlorpn.test";
                c.password = st.secret(6);
                st.channels.add(c);
                server.pushSink().createMailbox(c.email, c.password);
            }
            return ok(obj("email", c.email, "password", c.password, "channelId", c.channelId));
        }
        if (!"bind".equals(action) && !"unbind".equals(action)) return fail(40400, "unknown action " + action);
        String channelId = h.getFirst("channelId"), userId = h.getFirst("userId");
        if (userId == null || userId.isEmpty()) return fail(40001, "missing userId");
        for (Store.Channel c : st.channels) {
            if (!c.appId.equals(appId) || !c.channelId.equals(channelId)) continue;
            if ("bind".equals(action)) c.userId = userId;
            else if (userId.equals(c.userId)) c.userId = null;
            return ok(null);
        }
        return fail(40401, "unknown channel " + channelId);
    }

    private static Object ok(Object data) {
        return obj("error", obj("errorCode", 20000, "errorInfo", "ok"), "data", data);
    }

    private static Object fail(int code, String info) {
        return obj("error", obj("errorCode", code, "errorInfo", info));
    }
}
