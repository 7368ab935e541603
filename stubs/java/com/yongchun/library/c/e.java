/*
 * Stand-in for the image selector library's network check (com.yongchun.library.c.e), which is
 * not served: a(context) tells whether a network connection is available.
 */
package com.yongchun.library.c;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class e {

    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
