// Stand-in for the image SDK (TuSDK): the app's context and its resources looked up by name (the tusdk_* layouts and
// lsq_* ids, strings, colours and drawables in stubs/res).
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class TuSdkContext {
    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context context() {
        return sContext;
    }

    /** 0 when there is no resource of that name and type. */
    public static int getResId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getLayoutResId(String name) {
        return getResId(name, "layout");
    }

    public static int getDrawableResId(String name) {
        return getResId(name, "drawable");
    }

    public static Drawable getDrawable(String name) {
        return ContextCompat.getDrawable(sContext, getDrawableResId(name));
    }

    public static int getColor(String name) {
        return ContextCompat.getColor(sContext, getResId(name, "color"));
    }

    public static String getString(String name) {
        return sContext.getString(getResId(name, "string"));
    }

    public static int dip2px(float dp) {
        return Math.round(dp * sContext.getResources().getDisplayMetrics().density);
    }
}
