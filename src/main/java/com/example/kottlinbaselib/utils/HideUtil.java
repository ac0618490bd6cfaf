/*
 * Hides the soft keyboard for an activity, using its decor view's window token so no particular
 * focused view has to be found.
 */
package com.example.kottlinbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class HideUtil {

    /** 收起软键盘 */
    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
