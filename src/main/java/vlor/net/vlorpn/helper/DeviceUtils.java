/*
 * Supplies a device id string for the push library.
 */
package vlor.net.vlorpn.helper;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The system's ANDROID_ID, or a random id where the system gives none. VlorPn stores the
     * result, so a device keeps one id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID yields a fresh random UUID on every call, so repeated calls
        // agree only when the system supplies an id.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
