/*
 * Shows short toasts using a context stored once through init, which must therefore run before
 * show.
 */
package com.example.kottlinbaselib.utils

import android.content.Context
import android.widget.Toast

class ToastUtil {
    companion object {
        var context: Context? = null

        fun init(context: Context) {
            this.context = context
        }

        fun show(msg: String?) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
