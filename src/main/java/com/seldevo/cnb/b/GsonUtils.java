/*
 * Wraps one shared Gson instance; fromJson returns null for null input instead of handing it to
 * Gson.
 */
package com.seldevo.cnb.b;

import com.google.gson.Gson;

/**
 * Gson 封装
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return json == null ? null : gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
