/*
 * Holds one static Context set by initContentx; both getmContext and mContext read null before
 * that call.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;

/**
 * 全局 application context
 */
public class Contents {
    public static Context mContext;

    public static void initContentx(Context context) {
        mContext = context;
    }

    public static Context getmContext() {
        return mContext;
    }
}
