/*
 * Loads a user's collected items for one category and deletes the checked ones, reporting each
 * outcome to a CollectTempView. getDataList sends uid and cate_id and hands data.list to tempData.
 * deleteApi gathers the collect_id of every item whose isCheck is set, sends them as a JSON array
 * string with the stored uid, and calls deleteSucc on success.
 */
package zz.amire.camera.mvp.presenters

import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.responce.CollectTempBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.CollectTempView

class CollectTempPresenter(view: CollectTempView) : BasePresenter<CollectTempView>(view) {

    fun getDataList(cate_id: Int, uid: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = uid
        map["cate_id"] = cate_id
        Model.getObservable(Model.getServer().collectPicData(map), object : CustomObserver<CollectTempBean>(mvpView) {
            override fun success(t: CollectTempBean) {
                mvpView.tempData(t.data.list)
            }
        })
    }

    /**
     * cate_id is not sent in this request, and only checked items count, so with none checked the
     * ids string is [] and the request still goes out.
     */
    fun deleteApi(cate_id: Int, list: MutableList<CollectTempBean.DataBean.ListBean>) {
        val ids: MutableList<Int> = mutableListOf()
        for (itembean in list) {
            if (itembean.isCheck) {
                ids.add(itembean.collect_id)
            }
        }
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        // For example, checked items with collect_id 5 and 9 produce the string [5,9].
        map["ids"] = JSON.toJSONString(ids)
        Model.getObservable(Model.getServer().deleteCollectTemp(map), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                mvpView.deleteSucc()
            }

        })
    }
}
