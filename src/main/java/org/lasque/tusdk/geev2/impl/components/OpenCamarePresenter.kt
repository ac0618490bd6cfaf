/*
 * Loads camera templates by tag and wires their selection into the view held in mView, which is
 * set once at construction. getHotTag fetches the tags, passes them to the view, loads templates
 * for the first tag and reloads them on each tab selection. Each template response builds a new
 * list adapter on the view's recycler view. Tapping an item leaves it as the only checked one,
 * hands it to the view, shows or hides the outline overlay, and sizes that overlay to the
 * downloaded bitmap.
 */
package org.lasque.tusdk.geev2.impl.components

import android.graphics.Bitmap
import android.support.design.widget.TabLayout
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.kottlinbaselib.beans.responce.HotTag
import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.model1.CamareTempAdapter1
import com.example.kottlinbaselib.model1.OpenCamareView
import com.example.kottlinbaselib.utils.GlideUtils
import com.hg.kotlin.api.CustomObserver
import org.lasque.tusdk.geev2.R
import org.lasque.tusdk.geev2.impl.components.model.GeeV2Model

class OpenCamarePresenter(view: OpenCamareView) {

    var mView: OpenCamareView? = null

    init {
        this.mView = view
    }

    fun getHotTag() {
        GeeV2Model.getObservable(GeeV2Model.getServer().hot_tag(), object : CustomObserver<HotTag>(null) {
            override fun success(t: HotTag) {
                mView?.hotTag(t.data)
                // Templates and the tab listener are only set up when at least one tag arrives; an
                // empty list stops after hotTag.
                if (t.data.size > 0) {
                    getTempData(t.data[0].tag)
                    mView?.tabLayout?.addOnTabSelectedListener (object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(p0: TabLayout.Tab?) {
                        }

                        override fun onTabUnselected(p0: TabLayout.Tab?) {
                        }

                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // The tab position is used directly as an index into t.data, the same
                            // list given to hotTag.
                            getTempData(t.data[tab?.position!!].tag)
                        }
                    })
                }
            }
        })
    }

    fun getTempData(keyword: String) {
        var map = mutableMapOf<String, Any>()
        map["tag"] = keyword
        GeeV2Model.getObservable(GeeV2Model.getServer().getTagTemp(map), object : CustomObserver<TagTempBean>(null) {
            override fun success(t: TagTempBean) {
                // A new adapter replaces the previous one on each response, so checked state from
                // an earlier tag is not carried over.
                var adapter = CamareTempAdapter1(mView?.context!!, t.data, R.layout.item_camare_temp)
                mView?.recyclerView?.adapter = adapter
                adapter.setOnItemClickListener { position ->
                    for (index in 0 until t.data.size) {
                        // Only the tapped index stays true; tapping position 2 of four items gives
                        // false, false, true, false.
                        t.data[index].isCheck = index == position
                    }
                    var dataBean = t.data[position]
                    mView?.setOutline_temp(dataBean)
                    //显示镂空图
                    if (TextUtils.isEmpty(dataBean.outline_thum)) {
                        mView?.tempView?.visibility = View.GONE
                    } else {
                        GlideUtils.show(mView?.context, mView?.tempView, dataBean.outline_thum)
                        mView?.tempView?.visibility = View.VISIBLE
                        mView?.setRatio(dataBean.outline_thum, 100L)
                    }

                    //显示大图
                    Glide.with(mView?.context!!)
                            .asBitmap()
                            .load(dataBean.outline_thum)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // This runs when the asynchronous bitmap load finishes; the
                                    // overlay's layout size becomes the bitmap's pixel size, so a
                                    // 600x800 image makes the view 600 by 800 pixels.
                                    val layoutParams = mView?.tempView?.layoutParams
                                    layoutParams?.width = resource.width
                                    layoutParams?.height = resource.height
                                    mView?.tempView?.layoutParams = layoutParams

                                    mView?.tempView?.setImageBitmap(resource)
                                    mView?.outLine?.setImageBitmap(resource)
                                    GlideUtils.show(mView?.context, mView?.outLine, dataBean.temp_thum)
                                }
                            })
                    // Refreshes every row so the new isCheck values are drawn.
                    adapter.notifyDataSetChanged()
                }
            }
        });
    }
}
