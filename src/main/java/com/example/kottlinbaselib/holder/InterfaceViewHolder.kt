/*
 * Describes a view holder whose setters each take a view id and return H. A holder that uses
 * itself as H can therefore chain calls. Implementers must also handle click and long-click events
 * themselves.
 */
package com.example.kottlinbaselib.holder

import android.view.View

interface InterfaceViewHolder<H> : View.OnLongClickListener, View.OnClickListener {
     fun setText(viewId:Int, text: CharSequence):H
      fun setOnLongClickListener(viewId:Int, listener: View.OnLongClickListener):H
     fun setOnClickListener(viewId:Int, listener:View.OnClickListener):H
     fun setCheckBox(viewId:Int, ischeck:Boolean):H
     fun setImageResource(viewId:Int,resourceId:Int):H
     fun setViewVisibility(viewId:Int,visibility:Int):H
     fun setTextColor(viewId:Int, textColor:Int):H
     fun setBackGroundRes(viewId:Int,resourceId:Int):H
    /**
     * T is fixed by the caller, as in getView<RelativeLayout>(R.id.rl_root). Where the result is
     * passed straight into a parameter, T is inferred from that parameter's type.
     */
    fun <T:View> getView(viewId: Int):T
}
