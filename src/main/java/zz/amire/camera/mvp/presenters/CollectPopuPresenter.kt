package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.CollectPopuView

class CollectPopuPresenter(view: CollectPopuView) : CollFraagmentPresenter(view) {

    /**
     * trendId is sent as thrend_id and id as cate_id, while the signed-in uid always
     * comes from SPUtils.
     */
    fun collect(trendId: Int, id: Int) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        map["thrend_id"] = trendId
        map["cate_id"] = id
        Model.getObservable(Model.getServer().trendCollect(map), object : CustomObserver<TrendLikeBean>(mvpView) {
            override fun success(t: TrendLikeBean) {
                mvpView.collectResult(t.data)
            }
        })
    }

    // The view passed in is always a CollectPopuView, so narrow the inherited type
    override fun getMvpView(): CollectPopuView {
        return super.getMvpView() as CollectPopuView
    }
}
