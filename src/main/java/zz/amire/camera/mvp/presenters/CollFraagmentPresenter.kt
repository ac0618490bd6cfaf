/*
 * Fetches a collection list through Model's server and passes its data field to the view's
 * collectData. Both methods send a map with a single uid entry and differ only in where that uid
 * comes from: the stored signed-in uid or a caller-given one. The class is open, and
 * CollectPopuPresenter extends it to reuse these calls.
 */
package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.CollectFragmentView

open class CollFraagmentPresenter(view: CollectFragmentView) : BasePresenter<CollectFragmentView>(view) {

    fun getCollectList() {
        val map: MutableMap<String, Any> = mutableMapOf()
        // No check for a missing stored uid is made before the request goes out.
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().mineCollList(map), object : CustomObserver<CollectListBen>(mvpView) {
            override fun success(t: CollectListBen) {
                mvpView.collectData(t.data)
            }
        })
    }

    fun getCollectListOther(uid:String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = uid
        Model.getObservable(Model.getServer().mineCollList(map), object : CustomObserver<CollectListBen>(mvpView) {
            override fun success(t: CollectListBen) {
                mvpView.collectData(t.data)
            }
        })
    }

}
