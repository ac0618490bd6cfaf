/*
 * Screen for turning two message push settings on and off, followed messages and system messages.
 * On start it fetches the saved settings and marks each view selected when its flag is 1. Each
 * click flips the clicked view's selected state and sends only that flag with the stored uid.
 * After every save attempt, successful or not, it fetches again, so the server's values overwrite
 * the local toggle.
 */
package zz.amire.camera.ui.activitys.mine

import android.view.View

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.responce.MessSettBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import kotlinx.android.synthetic.main.activity_mess_notiface_manager.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity

class MessNotifaceManagerActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {

    override fun initView() {

    }

    override fun initData() {
        getMessSett()
        // Both views use this activity's onClick, and the view id picks which flag goes into the
        // request.
        cb_attentmsg.setOnClickListener(this::onClick)
        cb_sysmsg.setOnClickListener(this::onClick)
    }

    override fun onClick(v: View?) {
        val args = mutableMapOf<String, Any>()
        args["uid"] = SPUtils.getString("uid")
        // Push flags: 1 = enabled, 2 = disabled
        when (v?.id) {
            R.id.cb_attentmsg -> {
                cb_attentmsg.isSelected = !cb_attentmsg.isSelected
                args["followed_push"] = if (cb_attentmsg.isSelected) 1 else 2
            }
            R.id.cb_sysmsg -> {
                cb_sysmsg.isSelected = !cb_sysmsg.isSelected
                args["system_push"] = if (cb_sysmsg.isSelected) 1 else 2
            }
        }
        editMessSett(args)
    }

    private fun editMessSett(args: Map<String, Any>) {
        Model.getObservable(Model.getServer().editMessSett(args), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                // Reading the settings back after a save, or a failed one below, makes the
                // switches show what the server stored, not only the local toggle.
                getMessSett()
            }

            override fun onError(e: Throwable) {
                // The base error handling runs first, then the refetch puts the toggled view back
                // to the stored value.
                super.onError(e)
                getMessSett()
            }
        })
    }

    private fun getMessSett() {
        val args = mutableMapOf<String, Any>()
        args["uid"] = SPUtils.getString("uid")

        Model.getObservable(Model.getServer().getMessSett(args), object : CustomObserver<MessSettBean>(mvpView) {
            // Only a successful fetch updates the views.
            override fun success(t: MessSettBean) {
                // Any value other than 1, such as 2, shows the view as unselected.
                cb_attentmsg.isSelected = t.data.followed_push == 1
                cb_sysmsg.isSelected = t.data.system_push == 1
            }
        })
    }


    override fun getlayoutId() = R.layout.activity_mess_notiface_manager
}
