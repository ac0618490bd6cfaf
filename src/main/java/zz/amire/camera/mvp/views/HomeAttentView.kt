/*
 * Declares a single callback through which a presenter delivers a list of attention items.
 */
package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.HomeAttentBean
import com.example.kottlinbaselib.mvp.view.IView

interface HomeAttentView : IView {
    fun  attentData(list: List<HomeAttentBean.DataBean.ListBean>)
}
