// Stand-in for ImmersionBar: collects the bar settings of the chain and applies them to the activity's window in init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusColor = Color.BLACK, navColor = Color.BLACK;
    private float statusAlpha = 1f, navAlpha = 1f;
    private boolean darkFont, fullScreen, fits, keyboard;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        statusColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        return transparentStatusBar().transparentNavigationBar();
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarAlpha(float alpha) {
        navAlpha = alpha;
        return this;
    }

    public ImmersionBar barAlpha(float alpha) {
        return statusBarAlpha(alpha).navigationBarAlpha(alpha);
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionBar fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fit) {
        fits = fit;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboard = enable;
        return this;
    }

    // The content runs under a see-through status bar; alpha scales each bar colour's opacity.
    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(withAlpha(statusColor, statusAlpha));
        window.setNavigationBarColor(withAlpha(navColor, navAlpha));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) content.setFitsSystemWindows(fits);
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private static int withAlpha(int color, float alpha) {
        // The colour's own alpha channel is scaled, so opaque black with alpha 0.5 gives round(255
        // × 0.5) = 128, which is 0x80000000; a transparent colour stays transparent whatever the
        // alpha.
        return (Math.round(Color.alpha(color) * alpha) << 24) | (color & 0xFFFFFF);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
