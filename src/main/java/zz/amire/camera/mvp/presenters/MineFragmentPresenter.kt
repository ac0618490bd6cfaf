/*
 * Loads user info and index data for a MineFragentIView, either for the signed-in user or for
 * another user. Every method returns early when no uid is stored, then posts a map to Model's
 * server and forwards data to userInfo or userIndex. Unlike the other presenters, CustomObserver
 * receives null instead of the view.
 */
package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.beans.responce.MineIndexBean
import com.example.kottlinbaselib.beans.responce.UserInfoBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.MineFragentIView

class MineFragmentPresenter(view: MineFragentIView) : BasePresenter<MineFragentIView>(view) {
    fun getUserInfo() {
        // Returns before any request when no uid is stored, so a signed-out user triggers nothing
        // and the view gets no callback.
        if (SPUtils.getString("uid").isNullOrEmpty()) return
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().getUserInfo(map), object : CustomObserver<UserInfoBean>(null) {
            override fun success(t: UserInfoBean) {
                mvpView.userInfo(t.data)
            }

        })
    }

    /**
     * Sends the stored uid as uid and the other user's id as follow_uid.
     */
    fun getUserInfoOther(uid: String) {
        if (SPUtils.getString("uid").isNullOrEmpty()) return
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        map["follow_uid"] = uid
        Model.getObservable(Model.getServer().getUserInfo(map), object : CustomObserver<UserInfoBean>(null) {
            override fun success(t: UserInfoBean) {
                mvpView.userInfo(t.data)
            }

        })
    }

    fun getUserIndex() {
        if (SPUtils.getString("uid").isNullOrEmpty()) return
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().getUserIndex(map), object : CustomObserver<MineIndexBean>(null) {
            override fun success(t: MineIndexBean) {
                mvpView.userIndex(t.data)
            }

        })
    }
    /**
     * Unlike getUserInfoOther, the given uid replaces the stored one in the request; the stored
     * uid is only checked, not sent.
     */
    fun getUserIndexOther(uid:String) {
        if (SPUtils.getString("uid").isNullOrEmpty()) return
        val map: MutableMap<String, Any> = mutableMapOf()
        map["uid"] = uid
        Model.getObservable(Model.getServer().getUserIndex(map), object : CustomObserver<MineIndexBean>(null) {
            override fun success(t: MineIndexBean) {
                mvpView.userIndex(t.data)
            }

        })
    }
}
