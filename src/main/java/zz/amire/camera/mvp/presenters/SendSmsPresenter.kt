/*
 * Sends the caller's parameters to the SMS endpoint. On success it shows the server's message and
 * then tells the view through sendSucc.
 */
package zz.amire.camera.mvp.presenters

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.views.SendSmsIView

class SendSmsPresenter(view: SendSmsIView) : BasePresenter<SendSmsIView>(view) {

    fun sendSmsApi(map: Map<String, Any>) {
        Model.getObservable(Model.getServer().senSms(map), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                mvpView.sendSucc()
            }

        })
    }


}
