/*
 * Binds or rebinds a phone number for an account. The screen collects a number, an area code and
 * an SMS code, asks the presenter to send the code, and then posts the bind request. The intent
 * extra "type" picks the flow: 0 (the default) is a first binding, and 1 is a rebinding, which
 * relabels the screen and shows the stored old number. Extra fields passed as "data" are merged
 * into the bind request. The area code comes back from SelectAreaActivity under request 101, and a
 * successful SMS send starts a 60-second resend countdown.
 */
package zz.amire.camera.ui.activitys.loginregister

import android.content.Intent
import android.os.CountDownTimer
import android.view.View

import com.example.kottlinbaselib.beans.responce.LoginBean
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import kotlinx.android.synthetic.main.activity_bind_phone.*

import zz.amire.camera.MainActivity
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.presenters.SendSmsPresenter
import zz.amire.camera.mvp.views.SendSmsIView
import zz.amire.camera.ui.base.BaseActivity

class BindPhoneActivity : BaseActivity<SendSmsPresenter, SendSmsIView>(), SendSmsIView,
    View.OnClickListener {

    /**
     * Stays "86" until an area is picked, and is sent with both the SMS request and the bind
     * request.
     */
    var phone_code = "86"
    /**
     * Starts empty and is replaced by the "data" extra when one is present; bindPhone then adds
     * the phone, code and area to it, overwriting any keys with the same names.
     */
    var map: MutableMap<String, Any?> = mutableMapOf()
    override fun getlayoutId() = R.layout.activity_bind_phone

    var mCountDownTimer: CountDownTimer? = null
    override fun initData() {
        if (intent.getIntExtra("type", 0) == 1) {
            customtoolbar.setTitle("换绑手机号")
            val oldphone = SPUtils.getString("phone")
            tv_oldphone.text = oldphone
            tv_oldphone.visibility = View.VISIBLE
            tv_login.text = "下一步"
        }
        if (intent.extras?.get("data") != null) {
            // Unchecked cast, so the extra must be a MutableMap or this line throws.
            map = intent.extras?.get("data") as MutableMap<String, Any?>
        }
    }


    override fun initView() {

    }

    override fun initListener() {
        //选择地区
        tv_area.setOnClickListener(this)
        //获取验证码
        tv_authcode.setOnClickListener(this)
        //绑定手机
        tv_login.setOnClickListener(this)
        tv_login.isSelected = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
//            选择地区
            R.id.tv_area -> {
                var intent = Intent(mContext, SelectAreaActivity::class.java)
                startActivityForResult(intent, 101)
            }
//            获取验证码
            R.id.tv_authcode -> {
                var phone = et_account.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtil.show("手机号不能为空")
                    return
                }
                // This fresh local map shadows the field, so the SMS request carries only target
                // and phone_code.
                var map: MutableMap<String, Any> = mutableMapOf()
                map.put("target", phone)
                map.put("phone_code", phone_code)
                presenter.sendSmsApi(map)
            }
//            绑定手机
            R.id.tv_login -> {
                bindPhone()
            }

        }
    }

    private fun bindPhone() {
        var phone = et_account.text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空")
            return
        }
        var code = et_authcode.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtil.show("验证码不能为空")
            return
        }
        map.put("phone", phone)
        map.put("sms_verify_code", code)
        map.put("phone_code", phone_code)
        Model.getObservable(Model.getServer().bindPhone(map), object : CustomObserver<LoginBean>(mvpView) {
            override fun success(t: LoginBean) {

                // Type 0 stores the new uid, token and phone and opens the main screen. Rebinding
                // clears the stored preferences, keeps only the new phone and sends the user back
                // to log in. Both branches first finish all open activities.
                if (intent.getIntExtra("type", 0) == 0) {
                    ToastUtil.show("绑定成功")
                    SPUtils.save("uid", t.data.uid)
                    SPUtils.save("token", t.data.token)
                    SPUtils.save("phone", phone)
                    AppManager.getAppManager().finishAllActivity()
                    startActivity(Intent(mContext, MainActivity::class.java))
                } else {
                    ToastUtil.show("换绑成功,请重新登录")
                    SPUtils.removeFile()
                    SPUtils.save("phone", phone)
                    AppManager.getAppManager().finishAllActivity()
                    startActivity(Intent(mContext, LoginActivity::class.java))
                }

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            // Any result for request 101 that carries data updates the code here, whatever the
            // resultCode is.
            data?.let {
                phone_code = it.getStringExtra("code")
                tv_area.setText("+" + phone_code)
            }

        }
    }

    override fun createPresenter() = SendSmsPresenter(mvpView)
    override fun sendSucc() {
        // Cancels a running countdown so that repeated sends never leave two timers writing to the
        // same label.
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                tv_authcode.text = "重新发送";
            }

            override fun onTick(millisUntilFinished: Long) {
                // With 45,300 ms left, integer division gives 45, so the label shows "45s后重发".
                tv_authcode.text = (millisUntilFinished / 1000).toString() + "s后重发";
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops the timer so that its ticks no longer touch views after the activity is destroyed.
        mCountDownTimer?.cancel()
        super.onDestroy()
    }
}
