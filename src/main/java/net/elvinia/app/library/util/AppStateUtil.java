/*
 * Finds this app's process among the running processes by package name, and reports background
 * unless that process's importance is exactly foreground.
 */
package net.elvinia.app.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app has no activity in the foreground.
 */
public class AppStateUtil {

    public static boolean isApplicationBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only the first process whose name equals the package name is checked.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or no matching process, counts as background.
        return true;
    }
}
