/*
 * Shares one last id and time across all buttons. With id 5 and diff 500, clicks at 1000, 1300 and
 * 1600 ms give false, true, false, because a blocked click does not move lastClickTime; a
 * different id always passes.
 */
package com.example.kottlinbaselib.utils;

/**
 * 防止重复点击：同一个 id 在 diff 毫秒内的第二次点击返回 true
 */
public class ButtonUtils {
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        if (lastButtonId == buttonId && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
