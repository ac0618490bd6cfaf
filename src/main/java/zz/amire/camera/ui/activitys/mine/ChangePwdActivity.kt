/*
 * Lets the user change the password with three fields: old, new and confirm. The tv_aff button's
 * selected state works as its enabled flag. Each field's watcher sets it to true only when all
 * three trimmed fields are non-empty. On click, the code checks the confirm field's format and
 * that new matches confirm, then sends uid, old and new. On success it clears the stored token and
 * uid, finishes every activity and opens the login screen.
 */
package zz.amire.camera.ui.activitys.mine

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.Regularutiles
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_change_pwd.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.base.BaseActivity

class ChangePwdActivity : BaseActivity<BasePresenter<IView>, IView>(), IView {
    override fun getlayoutId(): Int {
        return R.layout.activity_change_pwd
    }

    override fun initView() {
        // The button starts selected and is only recomputed after a field's text changes.
        tv_aff.isSelected = true
    }

    override fun initListener() {
        et_oldpwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val newpwd = et_newowd.text.toString().trim()
                val affpwd = et_affpwd.text.toString().trim()
                // All three fields are checked again on each edit, because any one of them being
                // empty must deselect the button. The other two watchers repeat this check with
                // their own field as p0.
                tv_aff.isSelected = (p0.toString().trim().isNotEmpty() && newpwd.isNotEmpty() && affpwd.isNotEmpty())

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        et_newowd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val oldpwd = et_oldpwd.text.toString().trim()
                val affpwd = et_affpwd.text.toString().trim()
                tv_aff.isSelected = (p0.toString().trim().isNotEmpty() && oldpwd.isNotEmpty() && affpwd.isNotEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        et_affpwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val oldpwd = et_oldpwd.text.toString().trim()
                val newpwd = et_newowd.text.toString().trim()
                tv_aff.isSelected = (p0.toString().trim().isNotEmpty() && oldpwd.isNotEmpty() && newpwd.isNotEmpty())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        tv_aff.setOnClickListener {
            // Clicks do nothing unless the watchers last found all three fields filled.
            if (tv_aff.isSelected) {
                //   开始修改密码
                val oldpwd = et_oldpwd.text.toString().trim()
                val newpwd = et_newowd.text.toString().trim()
                val affpwd = et_affpwd.text.toString().trim()
                //验证密码格式
                if (!Regularutiles.isPassword(affpwd)) {
                    ToastUtil.show("密码格式不正确，6-18位字母数字组合")
                    return@setOnClickListener
                }
                //验证密码一致性
                if (newpwd != affpwd) {
                    ToastUtil.show("两次密码输入不一致")
                    return@setOnClickListener
                }
                val map = mutableMapOf<String, Any>()
                map["uid"] = SPUtils.getString("uid")
                // The old password is not format-checked here; it is sent as typed, after
                // trimming.
                map["oldpwd"] = oldpwd
                map["newpwd"] = newpwd
                Model.getObservable(
                        Model.getServer().changePwd(map),
                        object : CustomObserver<BaseResult>(mvpView) {
                            override fun success(t: BaseResult) {
                                ToastUtil.show(t.msg)
                                // The stored token and uid are removed so the next screen needs a
                                // fresh login. finishAllActivity runs before LoginActivity starts,
                                // so the back stack is cleared and the user cannot go back to
                                // screens from the old session.
                                SPUtils.remove("token")
                                SPUtils.remove("uid")
                                AppManager.getAppManager().finishAllActivity()
                                startActivity(Intent(mContext, LoginActivity::class.java))
                            }
                        }
                )

            }
        }

    }

    /**
     * This screen loads nothing at start; its only request is sent from the click handler.
     */
    override fun initData() {
    }

}
