/*
 * Logs any value at info level under the tag LogUtils; a null value logs as "null".
 */
package com.example.kottlinbaselib.utils

import android.util.Log

class LogUtils {
    companion object {
        fun I(msg: Any?) {
            Log.i("LogUtils", msg.toString())
        }
    }
}
