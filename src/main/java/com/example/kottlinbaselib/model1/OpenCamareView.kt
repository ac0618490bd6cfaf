/*
 * Is the contract the presenter uses to update the screen: callbacks for tag data, the chosen
 * template and its ratio, plus nullable accessors for the widgets it fills. The presenter
 * null-checks every accessor except context, which it force-unwraps.
 */
package com.example.kottlinbaselib.model1

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.kottlinbaselib.beans.responce.HotTag
import com.example.kottlinbaselib.beans.responce.TagTempBean

interface OpenCamareView {
    /**
     * Receives the tags before templates are requested. The tab order built here must match the
     * list order, because the presenter uses the tab index to pick a tag.
     */
    fun hotTag(data: MutableList<HotTag.DataBean>)

    fun setOutline_temp(dataBean: TagTempBean.DataBean?)

    val context: Context?

    fun setRatio(temp_url:String,time:Long)

    val tempView: ImageView?

    val tabLayout: TabLayout?

    val outLine: ImageView?

    val pic: ImageView?

    val recyclerView: RecyclerView?

    val rlTemp: RelativeLayout?
}
