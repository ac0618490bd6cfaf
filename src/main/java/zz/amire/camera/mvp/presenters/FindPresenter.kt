/*
 * Fetches hot tags and pages of the find feed for a FindIView. getFindData shows loading, sends
 * the page with the uid when one is stored, resets index and passes data.list to trenDate. initDta
 * walks the same index through a list, sizing each item from its thumbnail with Glide one item at
 * a time. It calls dismissLoading once the end of the list is reached.
 */
package zz.amire.camera.mvp.presenters

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.Contents
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.FindIView

class FindPresenter(view: FindIView) : BasePresenter<FindIView>(view) {

    fun getHotTag() {
        Model.getObservable(Model.getServer().getTag(), object : CustomObserver<HotTagBean>(mvpView) {
            override fun success(t: HotTagBean) {
                mvpView.setHotTag(t.data)
            }
        })
    }

    /**
     * Position of the next item initDta sizes. It is shared across the Glide callbacks and reset
     * to 0 when a new page arrives.
     */
    private var index: Int = 0

    fun getFindData(page: Int) {
        mvpView.showLoading()
        val map: MutableMap<String, Any> = mutableMapOf()
        // uid is added only when it is stored and non-empty, so a signed-out user still gets the
        // feed.
        if (!SPUtils.getString("uid").isNullOrEmpty()) {
            map["uid"] = SPUtils.getString("uid")
        }
        map["page"] = page
        Model.getObservable(Model.getServer().getFindTrend(map), object : CustomObserver<HomdeFindBean>(mvpView) {
            override fun success(t: HomdeFindBean) {
                index = 0
                mvpView.trenDate(t.data.list)
            }

        })
    }

    // Loads each thumbnail in turn to fill in the item's size, using 200x200 when there is none
    private fun initDta(list: MutableList<HomdeFindBean.DataBean.ListBean>) {
        // Ends the chain once every item has been sized; loading is dismissed only here.
        if (index >= list.size) {
            mvpView.dismissLoading()
            return
        }
        // An item without a thumbnail gets a fixed 200x200, and the walk moves straight on without
        // loading anything.
        if (list[index].thum.isNullOrEmpty()) {
            list[index].width = 200
            list[index].height = 200
            index++
            initDta(list)
        } else {
            // Each load starts only after the previous callback has advanced index, so items are
            // sized in order and index moves one step per callback.
            Glide.with(Contents.getmContext()!!)
                    .asBitmap()
                    .load(list[index].thum)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // A bitmap wider than 2:1 has its width capped at 1.5 times its
                            // height. For example, 900x300 has ratio 3, so width becomes 450,
                            // while height (ratio 1/3) stays 300.
                            if (resource.width.toFloat() / resource.height.toFloat() > 2) {
                                list[index].width = (resource.height * 1.5).toInt()
                            } else {
                                list[index].width = resource.width
                            }
                            // A bitmap taller than 2:1 likewise has its height capped at 1.5 times
                            // its width, so 300x900 gives a height of 450.
                            if (resource.height.toFloat() / resource.width.toFloat() > 2) {
                                list[index].height = (resource.width * 1.5).toInt()
                            } else {
                                list[index].height = resource.height
                            }
                            index++
                            initDta(list)
                        }

                        // A failed load falls back to 200x200 so the chain still advances.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            list[index].width = 200
                            list[index].height = 200
                            index++
                            initDta(list)
                        }

                    })
        }
    }

}
