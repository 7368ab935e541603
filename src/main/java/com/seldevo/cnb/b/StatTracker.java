/*
 * Logs event IDs at info level under the tag "StatTracker", followed by the parameter map's text
 * when one is given.
 */
package com.seldevo.cnb.b;

import android.util.Log;

import java.util.Map;

/**
 * 统计事件：写入日志（没有接入统计服务）
 */
public class StatTracker {

    public static void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("StatTracker", eventId + (parameters == null ? "" : " " + parameters));
    }
}
