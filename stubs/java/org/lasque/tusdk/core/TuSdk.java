// Stand-in for the image SDK (TuSDK): start-up. No key is checked; it keeps the app's context and starts watching the
// app's activities.
package org.lasque.tusdk.core;

import android.app.Application;
import android.content.Context;

import org.lasque.tusdk.core.activity.ActivityObserver;
import org.lasque.tusdk.core.utils.TLog;

public class TuSdk {
    public static void init(Context context, String appKey) {
        TuSdkContext.init(context);
        ActivityObserver.ins.register((Application) context.getApplicationContext());
    }

    public static void enableDebugLog(boolean enable) {
        TLog.debug = enable;
    }
}
