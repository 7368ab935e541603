/*
 * Writes debug logs under the tag "cnb" or a caller's tag; a null message is logged as the text
 * "null".
 */
package com.seldevo.cnb.b;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "cnb";

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
