/*
 * Acts as a splash screen that waits two seconds, then goes straight to MainActivity if the
 * "userservice" flag is saved. Otherwise it shows a non-cancelable dialog with links to the
 * service agreement and privacy policy. Confirming saves the flag and proceeds. Closing finishes
 * without saving, so the dialog returns on the next launch. onDestroy cancels the timer so
 * onFinish cannot navigate or open the dialog after the screen is gone.
 */
package zz.amire.camera.ui.activitys

import android.app.AlertDialog
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.api.ApiContents
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.CustomDrawableTextView

import zz.amire.camera.MainActivity
import zz.amire.camera.R
import zz.amire.camera.ui.base.BaseActivity

class LauchActivity : BaseActivity<BasePresenter<IView>, IView>() {
    override fun getlayoutId(): Int {
        return R.layout.activity_lauch
    }

    override fun initView() {

    }

    var mCountDownTimer: CountDownTimer? = null
    override fun initData() {
        // Runs 2000 ms with 1000 ms ticks. onTick is empty, so only onFinish has any effect.
        mCountDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (SPUtils.getBoolean("userservice")) {
                    startActivity(Intent(mContext,MainActivity::class.java))
                    finish()
                }else {
                    showDialogHit()
                }
               }
        }.start()
    }
    private   fun showDialogHit() {
        var views = LayoutInflater.from(mContext).inflate(R.layout.dialog_lunchhint, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        // A non-cancelable dialog cannot be dismissed by back or an outside tap, so the user must
        // press close or confirm.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        val dialogWindow = alertDialog.window
        var   tv_content= views.findViewById<CustomDrawableTextView>(R.id.tv_content)
        var  tv_close= views.findViewById<TextView>(R.id.tv_close)
        var  tv_confirm= views.findViewById<TextView>(R.id.tv_confirm)
        tv_close.setOnClickListener(object : View.OnClickListener{
        override fun onClick(p0: View?) {
            finish()
        }
    })
        tv_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The flag is stored before navigating, so later launches skip the dialog and go
                // directly to MainActivity.
                SPUtils.save("userservice",true)
                startActivity(Intent(mContext,MainActivity::class.java))
                finish()
            }
        })
        // Each link opens WebActivity with its own title and URL on top, leaving the dialog in
        // place underneath.
        tv_content.setOnSpanClickListener(object : CustomDrawableTextView.OnSpanClickListener {
            override fun clickSpan() {
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", "用户服务协议")
                intent.putExtra("url", ApiContents.login_service)
                startActivity(intent)
            }
            override fun clickSpan1() {
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", ApiContents.login_privacy)
                startActivity(intent)

            }
        })

        // The window comes from the dialog already created by the builder. The non-null assertion
        // throws if create returned a dialog without one.
        dialogWindow!!.setWindowAnimations(R.style.dialogWindowAnim) //添加动画
        dialogWindow!!.setBackgroundDrawableResource(android.R.color.transparent) //把背景颜色设置为透明
        alertDialog.setView(views)
        alertDialog.show()
    }

    override fun onDestroy() {
        // Cancelling here stops the pending onFinish from starting MainActivity or showing the
        // dialog after the user has left.
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        super.onDestroy()
    }
}
