/*
 * Declares two callbacks through which a presenter hands trend list items and hot tag data to its
 * view.
 */
package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.mvp.view.IView

interface FindIView : IView {
     fun trenDate(list: List<HomdeFindBean.DataBean.ListBean>)
    fun setHotTag(data: MutableList<HotTagBean.DataBean>)
}
