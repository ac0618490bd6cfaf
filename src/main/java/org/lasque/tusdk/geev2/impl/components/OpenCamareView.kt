/*
 * Declares what a camera template screen exposes: a context, several image views including the
 * overlay, the tag tab strip and the template list, plus callbacks that receive the hot tag list
 * and the chosen template.
 */
package org.lasque.tusdk.geev2.impl.components

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.example.kottlinbaselib.beans.responce.HotTag
import com.example.kottlinbaselib.beans.responce.TagTempBean

interface OpenCamareView {
    val context: Context
    val pic: ImageView?
    val outLine1: ImageView?
    val pic1: ImageView?
    val outLine: ImageView?
    val tabLayout: TabLayout?
    val recyclerView: RecyclerView?
    val tempView: ImageView?

    fun hotTag(data: MutableList<HotTag.DataBean>)
    fun setOutline_temp(dataBean: TagTempBean.DataBean)
}
