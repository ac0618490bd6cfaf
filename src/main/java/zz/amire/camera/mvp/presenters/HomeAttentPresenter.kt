/*
 * Requests one page of the follow feed for the stored uid and hands data.list to the
 * HomeAttentView's attentData. CustomObserver receives the view here, as in most presenters,
 * whereas MineFragmentPresenter passes null.
 */
package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.beans.HomeAttentBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.HomeAttentView

class HomeAttentPresenter(view: HomeAttentView) : BasePresenter<HomeAttentView>(view) {

    fun attentList(page: Int) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        // page is sent exactly as given, with no range check.
        map["page"] = page

        Model.getObservable(Model.getServer().homeAttent(map), object : CustomObserver<HomeAttentBean>(mvpView) {
            override fun success(t: HomeAttentBean) {
                mvpView.attentData(t.data.list)
            }

        })
    }
}
