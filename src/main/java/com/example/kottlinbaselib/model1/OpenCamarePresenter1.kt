/*
 * Drives the camera-template screen through the OpenCamareView held in mView. getHotTag fetches
 * the hot tags and passes them to the view. It then loads templates for the first tag and reloads
 * on each tab selection. getTempData fetches the templates for one tag and installs a new adapter
 * each time. A tap marks one template as chosen, shows the template overlay and sizes the preview
 * views from the downloaded outline bitmap.
 */
package com.example.kottlinbaselib.model1

import android.graphics.Bitmap
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.kottlinbaselib.R
import com.example.kottlinbaselib.beans.responce.HotTag
import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import com.hg.kotlin.api.CustomObserver

class OpenCamarePresenter1(view: OpenCamareView) {
    var mView:OpenCamareView?=null
    init {
        this.mView=view
    }
    /**
     * The tab listener is added inside success, so every call that gets a non-empty response adds
     * one more listener to the same TabLayout.
     */
    fun  getHotTag(){
        GeeV1Model.getObservable(GeeV1Model.getServer().hot_tag(), object : CustomObserver<HotTag>(null) {
            override fun success(t: HotTag) {
                mView?.hotTag(t.data)
                // An empty tag list loads no templates and attaches no tab listener.
                if(t.data.size>0)
                {
                    getTempData(t.data[0].tag)
                    mView?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // The tab index is used directly as an index into t.data, so the view
                            // must create its tabs in list order. For example, selecting the third
                            // tab requests t.data[2].tag.
                            getTempData(t.data[tab?.position!!].tag)
                        }
                    })
                }

            }
        })
    }
    /**
     * Sends a single "tag" entry holding the keyword. Each response replaces the RecyclerView's
     * adapter with a fresh one.
     */
    internal fun getTempData(keyword:String){
        val map=LinkedHashMap<String,Any>()
        map.put("tag",keyword)
        GeeV1Model.getObservable(GeeV1Model.getServer().getTagTemp(map), object : CustomObserver<TagTempBean>(null) {
            override fun success(t: TagTempBean) {
                // mView.context must be non-null when the response arrives, because the !! throws
                // otherwise.
                val adapter = CamareTempAdapter1(mView?.context!!, t.data, R.layout.item_camare_temp)
                mView?.recyclerView?.adapter=adapter
                adapter.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener{
                    override fun onItem(position: Int) {
                        // Keeps exactly one item checked. For example, with 4 items and position
                        // 2, isCheck becomes false, false, true, false.
                        for (index in 0 until t.data.size) {
                            t.data[index].isCheck=index==position
                        }
                        val dataBean = t.data[position]
                        mView?.rlTemp?.visibility=View.VISIBLE
                        mView?.setOutline_temp(dataBean)
                        // If the outline is empty, tempView is hidden. Otherwise it shows the
                        // outline and passes 100 as the time argument to setRatio.
                        if (TextUtils.isEmpty(dataBean.outline_thum)){
                            mView?.tempView?.visibility=View.GONE
                        }else{
                            GlideUtils.show(mView?.context,mView?.tempView,dataBean.outline_thum)
                            mView?.tempView?.visibility=View.VISIBLE
                            mView?.setRatio(dataBean.outline_thum,100)
                        }

                        // This load runs even when outline_thum is empty. Once the bitmap arrives,
                        // tempView takes its full pixel size, while outLine and pic take a third
                        // of it using integer division. For example, 1000x1200 gives 333x400.
                        Glide.with(mView?.context!!).asBitmap().load(dataBean.outline_thum).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {


                                val layoutParams = mView?.tempView?.layoutParams
                                layoutParams?.width=resource.width
                                layoutParams?.height=resource.height
                                // Assigning the layout params back is what makes the changed width
                                // and height take effect.
                                mView?.tempView?.layoutParams=layoutParams
                                mView?.tempView?.setImageBitmap(resource)
                                mView?.outLine?.setImageBitmap(resource)

                                GlideUtils.show(mView?.context, mView?.pic, dataBean.temp_thum)
                                val outLineLayout:ViewGroup.LayoutParams? =mView?.outLine?.layoutParams
                                outLineLayout?.width=resource.width / 3
                                outLineLayout?.height=resource.height / 3
                                mView?.outLine?.layoutParams=outLineLayout
                                val picLayout:ViewGroup.LayoutParams? =mView?.pic?.layoutParams
                                picLayout?.width=resource.width / 3
                                picLayout?.height=resource.height / 3
                                mView?.pic?.layoutParams=picLayout
                            }
                        })

                        // This runs right after the image load starts, so the selection redraws
                        // before the bitmap arrives.
                        adapter.notifyDataSetChanged()
                    }

                })

            }


        })
    }
}
