/*
 * Drives a login screen that switches between phone and email entry, checks the account and
 * password locally, and submits them through the shared Model server call. Listeners registered in
 * initListener route clicks to onClick, which flips selected states, opens helper activities, or
 * starts loginApi. The selected state of tv_check acts as the agreement flag that loginApi reads.
 * phone_code is shared: onActivityResult writes it from the area picker and loginApi sends it. On
 * a 200 response the uid and token are saved, a LoginSucc event is posted and the hosting activity
 * finishes.
 */
package zz.amire.camera.ui.fragments

import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.example.kottlinbaselib.api.ApiContents
import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.responce.LoginBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.Regularutiles
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.CustomDrawableTextView
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.fragment_login.*

import org.greenrobot.eventbus.EventBus

import zz.amire.camera.MainActivity
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.WebActivity
import zz.amire.camera.ui.activitys.loginregister.ForgetPwdActivity
import zz.amire.camera.ui.activitys.loginregister.SelectAreaActivity
import zz.amire.camera.ui.activitys.loginregister.SelectIDActivity
import zz.amire.camera.ui.base.BaseFragment
import zz.amire.camera.weights.TextEditTextView

class LoginFragment : BaseFragment<BasePresenter<IView>, IView>(), View.OnClickListener {
    /**
     * Country prefix sent with every login request; starts as "86" and changes only when the
     * picker started with request code 101 returns data.
     */
    var phone_code = "86"

    override fun getlayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
    }

    override fun initListener() {
        tv_logintype.setOnClickListener(this)
        tv_forgetpwd.setOnClickListener(this)
        tv_check.setOnClickListener(this)
        tv_showpwd.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        tv_login.setOnClickListener(this)
        // Both watchers apply the same rule from opposite sides, so tv_login is selected only when
        // the trimmed account and password are both non-empty; for example, account "  " with
        // password "abc" leaves it unselected. This state is visual only, because a click always
        // reaches loginApi, which checks again.
        et_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val pwd = et_pwd.text.toString().trim()
                tv_login.isSelected = s.toString().trim().isNotEmpty() && pwd.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = et_account.text.toString().trim()
                tv_login.isSelected = s.toString().trim().isNotEmpty() && phone.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        et_account.setOnKeyBoardHideListener { keyCode, event ->

        }
        // Each span callback opens WebActivity with a title and a URL extra, one for the service
        // agreement and one for the privacy policy.
        tv_check.setOnSpanClickListener(object : CustomDrawableTextView.OnSpanClickListener {
            override fun clickSpan() {
                var intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", "用户服务协议")
                intent.putExtra("url", ApiContents.login_service)
                startActivity(intent)
            }

            override fun clickSpan1() {
                var intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", ApiContents.login_privacy)
                startActivity(intent)
            }
        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_logintype -> {
                // Selected means phone mode: the area row is shown, the input type is phone, and
                // the label offers email instead. Unselected hides the area row and uses an email
                // input type.
                tv_logintype.isSelected = !tv_logintype.isSelected
                if (!tv_logintype.isSelected) {
                    ll_area.visibility = View.GONE
                    tv_logintype.setText(R.string.phonelogin)
                    et_account.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                    et_account.setHint(R.string.plaaceinputemail)

                } else {
                    ll_area.visibility = View.VISIBLE
                    et_account.inputType = InputType.TYPE_CLASS_PHONE
                    tv_logintype.setText(R.string.emaillogin)

                    et_account.setHint(R.string.placeinputphone)
                }
            }
            R.id.tv_forgetpwd -> {
                startActivity(Intent(mContext, ForgetPwdActivity::class.java))
            }
            // This selected state is the agreement acceptance that loginApi requires before
            // sending anything.
            R.id.tv_check -> {
                tv_check.isSelected = !tv_check.isSelected

            }
            R.id.tv_showpwd -> {
                tv_showpwd.isSelected = !tv_showpwd.isSelected
                // Swapping the transformation method redraws the text and can move the cursor,
                // which is why setSelection follows the branch.
                if (tv_showpwd.isSelected) {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // 设置光标的位置
                et_pwd.setSelection(et_pwd.text.length)
            }
            R.id.tv_login -> {
                loginApi()
            }

            R.id.tv_area -> {
                // The chosen code comes back through onActivityResult, matched by the same request
                // code 101.
                startActivityForResult(Intent(mContext, SelectAreaActivity::class.java), 101)

            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty account, empty
     * password, password format from Regularutiles.isPassword, then an unaccepted agreement. The
     * request is built only when all of them pass.
     */
    private fun loginApi() {
        val phone = et_account.text.toString().trim()
        val pwd = et_pwd.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空")
            return
        }

        if (pwd.isEmpty()) {
            ToastUtil.show("密码不能为空")
            return
        }

        if (!Regularutiles.isPassword(pwd)) {
            ToastUtil.show("密码格式不正确，6-18位字母数字组合")
            return
        }
        if (!tv_check.isSelected) {
            ToastUtil.show("请先阅读用户服务协议")
            return
        }
        // The account text goes under "phone" whichever input mode is active, and login_type is
        // always 0.
        var map = mutableMapOf<String, Any>()
        map.put("phone", phone)
        map.put("password", pwd)
        map.put("login_type", 0)
        map.put("phone_code", phone_code)
        // Only success is overridden here, so a response whose code is not 200 leads to no action
        // in this method.
        Model.getObservable(Model.getServer().login(map), object : CustomObserver<LoginBean>(mvpView) {

            override fun success(t: LoginBean) {
                if (t.code == 200) {
                    SPUtils.save("uid", t.data.uid)
                    SPUtils.save("token", t.data.token)
                    EventBus.getDefault().post(LoginSucc())
                    JPushInterface.setAlias(mContext, 1, t.data.uid)
                    // A user_type of 0 leads to SelectIDActivity; any other value leads to
                    // MainActivity.
                    if (t.data.user_type == 0) {
                        startActivity(Intent(mContext, SelectIDActivity::class.java))
                    } else {
                        startActivity(Intent(mContext, MainActivity::class.java))
                    }
                    // Finishing after starting the next screen removes the login screen from the
                    // back stack. If the fragment is detached, activity is null and nothing is
                    // finished.
                    activity?.finish()
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (data == null) {
                return
            }
            // Any returned Intent for request 101 is used regardless of resultCode. The label
            // shows the code with a leading plus, so "86" becomes "+86".
            phone_code = data.getStringExtra("code")
            tv_area.text = "+" + phone_code
        }
    }

}
