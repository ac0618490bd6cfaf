/*
 * Drives a sign-up form with three text fields, a switch between phone and email entry, a password
 * visibility toggle, an area-code picker and a button that asks for a verification code. Text
 * watchers keep the register button's selected state in step with whether all three fields are
 * filled. A code request goes through SendSmsPresenter, and its success callback sendSucc starts a
 * 60-second countdown that blocks further requests through isSend. Registration calls the server
 * directly and, on success, clears the form, ends any countdown and posts a Registersucc event.
 * The area picker's result updates phone_code, which both requests send.
 */
package zz.amire.camera.ui.fragments

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.eventbus.Registersucc
import com.example.kottlinbaselib.utils.ButtonUtils
import com.example.kottlinbaselib.utils.Regularutiles
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.fragment_register.*

import org.greenrobot.eventbus.EventBus

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.presenters.SendSmsPresenter
import zz.amire.camera.mvp.views.SendSmsIView
import zz.amire.camera.ui.activitys.loginregister.SelectAreaActivity
import zz.amire.camera.ui.base.BaseFragment

class RegisterFragment : BaseFragment<SendSmsPresenter, SendSmsIView>(), SendSmsIView,
    View.OnClickListener {
    /**
     * Held so that registration success and onDestroy can cancel it; null until the first code has
     * been sent.
     */
    var mCountDownTimer: CountDownTimer? = null
    /**
     * False while a countdown runs; checked before another code request is sent and set back to
     * true in the timer's onFinish.
     */
    var isSend = true
    /**
     * Area code sent as phone_code with both requests; starts as "86" and is replaced by the
     * picker's result.
     */
    var phone_code = "86"
    override fun createPresenter(): SendSmsPresenter {
        return SendSmsPresenter(mvpView)
    }

    override fun getlayoutId(): Int {
        return R.layout.fragment_register
    }

    override fun initView(rootView: View) {

    }

    override fun initListener() {
        tv_type.setOnClickListener(this)
        tv_showpwd.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_authcode.setOnClickListener(this)
        tv_area.setOnClickListener(this)
        // Each of the three watchers applies the same rule to the edited text and the other two
        // fields, so the button is selected only when all three trimmed values are non-empty;
        // typing a password while the code field is blank leaves it unselected.
        et_account.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val pwd = et_pwd.text.toString().trim()

                tv_register.isSelected =
                    s.toString().trim().isNotEmpty() && pwd.isNotEmpty() && et_authcode.text.toString().trim().isNotEmpty()
            }

        })
        et_pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val account = et_account.text.toString().trim()

                tv_register.isSelected =
                    s.toString().trim().isNotEmpty() && account.isNotEmpty() && et_authcode.text.toString().trim().isNotEmpty()

            }

        })
        et_authcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val account = et_account.text.toString().trim()

                tv_register.isSelected =
                    s.toString().trim().isNotEmpty() && account.isNotEmpty() && et_pwd.text.toString().trim().isNotEmpty()

            }

        })
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_type -> {
                // Unselected means email mode and selected means phone mode; the area row shows
                // only in phone mode, and the label names the other mode to switch to.
                tv_type.isSelected = !tv_type.isSelected
                if (!tv_type.isSelected) {
                    tv_type.setText(R.string.phoneregister)
                    ll_area.visibility = View.GONE
                    et_account.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    et_account.setHint(R.string.plaaceinputemail)
                } else {
                    ll_area.visibility = View.VISIBLE
                    et_account.inputType = InputType.TYPE_CLASS_PHONE
                    tv_type.setText(R.string.emailregister)
                    et_account.setHint(R.string.placeinputphone)
                }
            }

            R.id.tv_showpwd -> {
                tv_showpwd.isSelected = !tv_showpwd.isSelected
                if (tv_showpwd.isSelected) {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()

                } else {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }

                // Puts the cursor back at the end of the text after the display change.
                et_pwd.setSelection(et_pwd.text.length)
            }

            R.id.tv_authcode -> {
                var phone = et_account.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtil.show("手机号不能为空")
                    return
                }
                // Order matters: an empty field is reported even during a countdown, while a
                // running countdown or a second tap within 2000 ms drops the request without a
                // message.
                if (!isSend) return
                if (ButtonUtils.isFastDoubleClick(R.id.tv_authcode, 2000)) return
                var map = mutableMapOf<String, Any>()
                map.put("target", phone)
                map.put("type", "1")
                map.put("phone_code", phone_code)
                presenter.sendSmsApi(map)
            }

            R.id.tv_register -> {
                registerApi()
            }
            // Request code 101 is matched in onActivityResult to read the chosen area code.
            R.id.tv_area -> startActivityForResult(
                Intent(
                    mContext,
                    SelectAreaActivity::class.java
                ), 101
            )

        }
    }

    private fun registerApi() {
        // Checks run in the order account, code, password, then password format, and stop at the
        // first failure with a toast, so each tap shows at most one message.
        var phone = et_account.text.toString().trim()
        var pwd = et_pwd.text.toString().trim()
        var authcode = et_authcode.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空")
            return
        }
        if (authcode.isEmpty()) {
            ToastUtil.show("验证码不能为空")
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

        var map = mutableMapOf<String, Any>()
        map.put("phone", phone)
        map.put("password", pwd)
        map.put("sms_verify_code", authcode)
        map.put("phone_code", phone_code)
        // The request goes straight to the server through Model instead of the presenter, and only
        // success is overridden here.
        Model.getObservable(Model.getServer().register(map), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                et_account.setText("")
                et_pwd.setText("")
                et_authcode.setText("")
                // Stops a countdown that is still running once registration has succeeded, and
                // leaves "get code" as the countdown's end leaves it.
                mCountDownTimer?.cancel()
                mCountDownTimer?.onFinish()
                EventBus.getDefault().post(Registersucc())
            }

        })

    }

    override fun sendSucc() {
        isSend = false
        // Runs for 60,000 ms in 1,000 ms steps; onTick shows whole seconds left, so 59,400 ms
        // remaining shows 59.
        mCountDownTimer = object : CountDownTimer(1 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_authcode.text = "${millisUntilFinished / 1000}s后重发"
            }

            override fun onFinish() {
                isSend = true
                tv_authcode.text = "重新发送"
            }

        }
        mCountDownTimer!!.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the area picker's request code is handled. A null result intent leaves phone_code
        // unchanged; otherwise its "code" extra becomes phone_code and the label shows it with a
        // leading plus, so "86" becomes "+86".
        if (requestCode == 101) {
            data ?: return
            phone_code = data!!.getStringExtra("code")
            tv_area.setText("+" + phone_code)

        }
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks no longer touch the views after the fragment is
        // destroyed.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
