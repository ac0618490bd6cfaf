/*
 * Lets the user pick a role and registers that choice with the server before opening the main
 * screen. The radio group writes the choice into user_type and the tv_type label, and tapping
 * tv_login sends it along with the uid stored in SPUtils. Only a successful response leads to
 * MainActivity. Neither the toolbar's left button nor the back key leaves this screen; both only
 * show a toast.
 */
package zz.amire.camera.ui.activitys.loginregister

import android.content.Intent
import android.view.View

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_select_id.*

import zz.amire.camera.MainActivity
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity

class SelectIDActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {

    /**
     * Role code sent to the server: 1 for rb_photo, 2 for rb_user. It starts at 1, so tapping
     * tv_login before touching the radio group sends 1.
     */
    var user_type = 1

    override fun initView() {
    }

    override fun initData() {
        tv_login.isSelected = true
        tv_login.setOnClickListener(::onClick)

        // Any checked id other than the two role buttons leaves user_type and the label unchanged.
        rg_role.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_photo -> {
                    user_type = 1
                    tv_type.text = "您已选择“摄影师”"
                }
                R.id.rb_user -> {
                    user_type = 2
                    tv_type.text = "您已选择“普通用户”"
                }
            }
        }

        customtoolbar.setOnLeftClickListener {
            ToastUtil.show("请先选择身份")
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login -> {
                bindId()
            }
        }
    }

    /**
     * super is not called, so the back key never finishes this activity.
     */
    override fun onBackPressed() {
        ToastUtil.show("请先选择身份")
    }

    /**
     * 绑定身份
     */
    private fun bindId() {
        val map = mutableMapOf<String, Any?>()
        map["uid"] = SPUtils.getString("uid")
        map["user_type"] = user_type
        // Only success is overridden here, so what the user sees when the request fails is left to
        // CustomObserver, and the screen stays open.
        Model.getObservable(Model.getServer().bindUser_Type(map), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                // The activities tracked by AppManager are finished before MainActivity is
                // started, so the role screen is not left underneath it.
                AppManager.getAppManager().finishAllActivity()
                startActivity(Intent(mContext, MainActivity::class.java))

            }
        })
    }


    override fun getlayoutId(): Int {
        return R.layout.activity_select_id
    }

}
