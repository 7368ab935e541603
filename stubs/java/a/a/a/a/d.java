/*
 * Stand-in for the push SDK (a.a.a.a.d), which is not served: one instance that keeps the app's
 * push settings (app id and key, market, enabled, alias) and logs the events it is given.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class d {

    private static final d instance = new d();

    private String appId;
    private boolean enabled = true;
    private String alias;

    public static d a() {
        return instance;
    }

    public void a(Context context, String appId, String appKey, String market, f.a_2 callback) {
        this.appId = appId;
        if (callback != null) {
            callback.a(true);
        }
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(String alias) {
        this.alias = alias;
    }

    public void a(String eventId, Map<String, String> values, int value) {
        if (enabled) {
            Log.i("PushSdk", appId + " " + alias + " " + eventId + " " + values + " " + value);
        }
    }
}
