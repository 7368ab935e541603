/*
 * Small stateless helpers for URLs, text, the keyboard, string resources and checks against the
 * session user held in SessionStore.
 */
package com.seldevo.cnb.b;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 服务器返回的相对路径转为完整地址；空路径返回 null
     */
    public static String buildRemoteUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Absolute URLs pass unchanged. For a relative path one leading slash is dropped before
        // appending to BASE_URL, so "/img/a.jpg" and "img/a.jpg" both become BASE_URL +
        // "img/a.jpg".
        return RetrofitServiceFactory.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String toFileUri(String path) {
        return "file://" + path;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isCurrentUser(UserInfo user) {
        return user != null && isCurrentUserUniq(user.userUniq);
    }

    public static boolean isCurrentUserUniq(String userUniq) {
        UserInfo current = SessionStore.getUserInfo();
        // False when nobody is logged in or userUniq is null, so a missing id never matches.
        return current != null && userUniq != null && userUniq.equals(current.userUniq);
    }

    public static String getStringRes(int resId) {
        return CaiNiuBangApp.getContext().getString(resId);
    }

    public static List<String> toList(String[] array) {
        // Returns a new ArrayList, so the result can be changed without touching the array; null
        // gives an empty list.
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 手机号中间四位打码，如 138****5678
     */
    public static String maskMiddle(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            // Input shorter than seven characters is returned as is. From seven up, the first
            // three and last four are kept, so "1234567" becomes "123****4567".
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
