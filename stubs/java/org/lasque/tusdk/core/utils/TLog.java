// Stand-in for the image SDK (TuSDK): its log, String.format style; debug lines only after TuSdk.enableDebugLog(true).
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog {
    public static boolean debug;

    public static void d(String format, Object... args) {
        if (debug) Log.d("TuSdk", String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e("TuSdk", String.format(format, args));
    }
}
