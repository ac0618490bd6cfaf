/*
 * Keeps one process-wide context set through setContext, and reads the screen width in pixels from
 * whichever context is passed in.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void setContext(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
