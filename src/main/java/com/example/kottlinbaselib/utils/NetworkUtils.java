/*
 * Reports whether an active network is connected, using a context held by a lazily created
 * singleton.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络判断，getInstance 时保存 context
 */
public class NetworkUtils {
    private static NetworkUtils instance;
    private final Context context;

    private NetworkUtils(Context context) {
        this.context = context;
    }

    public static NetworkUtils getInstance(Context context) {
        // The first context passed wins; later calls return the same instance and ignore their
        // argument.
        if (instance == null) instance = new NetworkUtils(context);
        return instance;
    }

    /**
     * Static, but reads the instance, so getInstance must have run first.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) instance.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
