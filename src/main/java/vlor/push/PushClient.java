/*
 * Static wrapper that passes init, enable, alias and event calls unchanged to a single shared d
 * instance, obtained once when the class loads. init also caches the ActivityManager system
 * service, and the three-argument init passes null for market and callback.
 */
package vlor.push;

import a.a.a.a.d;
import a.a.a.a.f;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Map;

public class PushClient {

    private static d sdk = null;
    private static ActivityManager activityManager = null;

    static {
        sdk = d.a();
    }

    public static void init(Context context, String appId, String apiKey) {
        init(context, appId, apiKey, null, null);
    }

    public static void init(Context context, String appId,
                            String appKey, String market, f.a_2 callback) {

        sdk.a(context, appId, appKey, market, callback);
        activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

    }

    public static void setEnabled(Boolean enable) {
        // Unboxes enable, so passing a null Boolean throws NullPointerException.
        sdk.a(enable.booleanValue());
    }

    public static void setAlias(String alias) {
        sdk.a(alias);
    }

    public static void sendEvent(String eventId, Map<String, String> values, int value) {
        sdk.a(eventId, values, value);
    }
}
