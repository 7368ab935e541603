/*
 * Reads this app's package info and application meta-data from the PackageManager. A failed lookup
 * becomes 0 or an empty string rather than an exception.
 */
package net.elvinia.app.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and channel of the installed app. The channel is the manifest meta-data "CHANNEL".
 */
public class AppUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If meta-data exists but has no CHANNEL entry, String.valueOf returns the text
            // "null", not an empty string. A numeric value comes back as its decimal text.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both callers map null to 0 or an empty string, so a failed lookup never escapes this
            // class.
            return null;
        }
    }
}
