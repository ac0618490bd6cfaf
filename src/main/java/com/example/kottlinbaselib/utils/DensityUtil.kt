package com.example.kottlinbaselib.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object DensityUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Screen width in px. */
    fun getPW(context: Context?): Int = context!!.resources.displayMetrics.widthPixels

    /** Returns the view's layout params with the height set to value (px). */
    fun setViewHeight(view: View?, value: Int): ViewGroup.LayoutParams? {
        val params = view?.layoutParams
        params?.height = value
        return params
    }
}
