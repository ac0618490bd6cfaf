// Stand-in for JPush: a push service with no network; init and the alias are only recorded here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean debugMode;
    public static Context context;
    public static String alias;
    public static int aliasSequence;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAlias(Context ctx, int sequence, String value) {
        aliasSequence = sequence;
        alias = value;
    }
}
