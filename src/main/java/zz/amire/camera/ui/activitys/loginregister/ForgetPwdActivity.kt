/*
 * Runs a password-reset screen where the user enters a phone number, a new password and an SMS
 * code, requests the code, then submits. Three text watchers keep the submit button selected only
 * while all three trimmed fields are non-empty. Tapping the code button sends the phone and
 * dialing code to the SMS endpoint, and a successful reply starts a 60-second countdown on that
 * button. The area button opens a picker under request code 101, and its result replaces
 * phone_code, which both requests send. Submitting validates the fields in order, posts them to
 * forgetPwd and closes the screen on success.
 */
package zz.amire.camera.ui.activitys.loginregister

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.Regularutiles
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_forget_pwd.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity

class ForgetPwdActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {

    /**
     * Kept so that a new countdown can cancel the previous one and onDestroy can stop it when the
     * screen closes.
     */
    var mCountDownTimer : CountDownTimer? = null

    /**
     * Dialing code sent with both the SMS and the reset request; it starts as "86" and is replaced
     * by the picker result, which is shown in tv_area with a leading "+".
     */
    var phone_code = "86"

    override fun getlayoutId(): Int {return R.layout.activity_forget_pwd}

    override fun initView() {}

    override fun initListener() {

        tv_showpwd.setOnClickListener(this)
        tv_authcode.setOnClickListener(this)
        tv_register.setOnClickListener(this)
        tv_area.setOnClickListener(this)

        // All three watchers compute the same condition by reading the other two fields, so the
        // button state is right whichever field changed last; for example, typing a phone number
        // while the code field is empty leaves it unselected.
        et_account.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val pwd = et_pwd.text.toString().trim()
                tv_register.isSelected = (s.toString().trim().isNotEmpty()&&pwd.isNotEmpty()&&et_authcode.text.toString().trim().isNotEmpty())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        et_pwd.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val phone = et_account.text.toString().trim()
                tv_register.isSelected = (s.toString().trim().isNotEmpty()&&phone.isNotEmpty()&&et_authcode.text.toString().trim().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        et_authcode.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val phone = et_account.text.toString().trim()
                tv_register.isSelected = (s.toString().trim().isNotEmpty()&&phone.isNotEmpty()&&et_pwd.text.toString().trim().isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tv_showpwd -> { //显示密文
                // A selected toggle shows the password as plain text, and an unselected one masks
                // it.
                tv_showpwd.isSelected = !tv_showpwd.isSelected
                if (tv_showpwd.isSelected) {
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Puts the cursor back at the end of the text after the transformation is swapped.
                et_pwd.setSelection(et_pwd.text.length)
            }

            R.id.tv_authcode -> { //验证码
                var phone = et_account.text.toString().trim()
                if (phone.isEmpty()){
                    ToastUtil.show("手机号不能为空")
                    return
                }
                // Only the phone number is checked here, so neither a password nor a code is
                // needed to request an SMS.
                val map = mutableMapOf<String, Any>()
                map.put("target", phone)
                map.put("type", "2")
                map.put("phone_code", phone_code)
                sendSmsApi(map)
            }

            R.id.tv_register ->{ //提交修改
                changePwd()
            }

            R.id.tv_area -> {//区号
                val intent = Intent(mContext, SelectAreaActivity::class.java)
                startActivityForResult(intent, 101)
            }
        }
    }


    /**
     * Checks run in order: phone, password not empty, password format by Regularutiles.isPassword,
     * then code; the first failure shows a toast and returns before any request is sent.
     */
    private fun changePwd() {

        var phone = et_account.text.toString().trim()
        if (phone.isEmpty()){
            ToastUtil.show("手机号不能为空")
            return
        }

        val pwd = et_pwd.text.toString().trim()
        if (pwd.isEmpty()){
            ToastUtil.show("密码不能为空")
            return
        }

        if (!Regularutiles.isPassword(pwd!!)) {
            ToastUtil.show("密码格式不正确，6-18位字母数字组合")
            return
        }

        var verif = et_authcode.text.toString().trim()
        if (verif.isEmpty()) {
            ToastUtil.show("验证码不能为空")
            return
        }

        // The request carries the trimmed values under the keys phone, sms_verify_code, pwd and
        // phone_code.
        val map = mutableMapOf<String, Any>()
        phone?.let { map.put("phone", it) }
        map.put("sms_verify_code",verif!!)
        map.put("pwd",pwd!!)
        map.put("phone_code",phone_code!!)

        Model.getObservable(
            Model.getServer().forgetPwd(map),
            object : CustomObserver<BaseResult>(mvpView) {
                // On success the screen closes itself through finish.
                override fun success(t: BaseResult) {
                    ToastUtil.show("修改成功")
                    finish()
                }
            })
    }

    fun sendSmsApi(map: Map<String,Any>){

        // On success it shows the server's msg as a toast, then restarts the resend countdown.
        Model.getObservable(Model.getServer().senSms(map), object : CustomObserver<BaseResult>(mvpView){
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                sendSucc()

            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 matches the request code used by the tv_area click; a null result leaves phone_code
        // and the label unchanged.
        if (requestCode == 101){
            if (data ==null) return
            phone_code =  data?.getStringExtra("code")!!


            tv_area.text = "+"+phone_code
        }

    }

    fun sendSucc() {
        mCountDownTimer?.cancel()
        // Runs for 60,000 ms and ticks every 1,000 ms; the label shows whole seconds left, so a
        // tick at 59,400 ms shows "59s后重发", and the last tick is followed by "重新发送".
        mCountDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                tv_authcode.text = "${millisUntilFinished / 1000}s后重发"
            }

            override fun onFinish() {
                tv_authcode.text = "重新发送"
            }

        }.start()
    }

    override fun onDestroy() {
        // Cancelling here stops later ticks from writing to the views of a destroyed screen.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

}
