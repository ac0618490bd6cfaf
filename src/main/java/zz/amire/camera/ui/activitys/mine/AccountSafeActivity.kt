/*
 * Runs the account-security screen: it shows the stored phone number with its middle digits
 * masked, shows whether WeChat, QQ and Weibo accounts are bound, and lets the user bind or unbind
 * them. initData calls getTrendInfo, which fetches the binding flags for the stored uid and writes
 * them into the selected state and label of three TextViews. onClick reads that selected state to
 * choose between an unbind confirmation and a bind prompt. Binding goes through
 * UMShareAPI.getPlatformInfo with loginListener, whose onComplete posts the openid to bindThrid;
 * both that call and unBind refresh the flags through getTrendInfo on success. onActivityResult
 * hands results to UMShareAPI so the authorisation result can reach loginListener.
 */
package zz.amire.camera.ui.activitys.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.TrendBindBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppUtils
import com.example.kottlinbaselib.utils.DialoghintUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_account_safe.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.loginregister.BindPhoneActivity
import zz.amire.camera.ui.base.BaseActivity

/**
 * The activity acts as its own IView and as the single click listener, so one onClick handles all
 * five rows registered in initListener.
 */
class AccountSafeActivity : BaseActivity<BasePresenter<IView>, IView>(), IView, View.OnClickListener {
    /**
     * Shared by the WeChat and QQ bind flows, and each of its four callbacks dismisses the loading
     * indicator.
     */
    private val loginListener = object : UMAuthListener {
        override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
            ToastUtil.show("绑定失败")
            dismissLoading()
        }

        override fun onStart(p0: SHARE_MEDIA?) {
            ToastUtil.show("开始绑定")
            dismissLoading()
        }

        // Builds the bind request from the authorisation data. For example, a QQ result sends
        // thrid_key = its openid and thrid_type = 2, while a platform other than QQ or WeChat
        // sends type 3 with no thrid_key at all.
        override fun onComplete(platform: SHARE_MEDIA?, p1: Int, data: MutableMap<String, String>?) {
            dismissLoading()
            val params = mutableMapOf<String, Any?>()
            // thrid_type: 1 = WeChat, 2 = QQ, 3 = any other platform
            val type: Int = if (platform == SHARE_MEDIA.QQ) {
                params["thrid_key"] = data?.get("openid")
                2
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                params["thrid_key"] = data?.get("openid")
                1
            } else
                3
            params["thrid_type"] = type
            // The uid read from SPUtils identifies the account in this request, in getTrendInfo
            // and in unBind.
            params["uid"] = SPUtils.getString("uid")
            // On success it shows the server's message and fetches the binding flags again, so the
            // row label changes from bind to unbind.
            Model.getObservable(Model.getServer().bindThrid(params), object : CustomObserver<BaseResult>(mvpView) {
                override fun success(t: BaseResult) {
                    ToastUtil.show(t.msg)
                    getTrendInfo()
                }

            })
        }

        override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
            ToastUtil.show("绑定取消")
            dismissLoading()
        }
    }

    /**
     * Runs each time the screen comes back to the front, so it re-reads the stored phone number
     * every time rather than only when the screen is first created.
     */
    override fun onResume() {
        // Show the stored phone number with its middle digits masked; a short or empty one as it is
        val phone = SPUtils.getString("phone")
        var phoneEnd: String? = null
        val phoneStart = phone?.take(3)
        if (phone != null) {
            phoneEnd = phone.takeLast(4)
        }
        val tv_phone = findViewById<TextView>(R.id.tv_phone)
        // For example, "13812345678" has 11 characters and becomes "138****5678". At 7 characters
        // or fewer it is shown unmasked, because the first three and last four characters would
        // overlap.
        tv_phone.text = if (phone.length > 7) phoneStart + "****" + phoneEnd else phone
        super.onResume()
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_account_safe
    }

    /**
     * The flags are loaded once here; after that they are refreshed only when a bind or unbind
     * call succeeds.
     */
    override fun initData() {
        getTrendInfo()
    }

    /**
     * The selected state set here is what onClick later checks to tell whether an account is
     * bound. A bound account shows the unbind label "解绑" and an unbound one shows the bind label
     * "绑定".
     */
    fun getTrendInfo() {
        val params = mutableMapOf<String, Any?>()
        params["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().getTrendInfo(params), object : CustomObserver<TrendBindBean>(mvpView) {
            override fun success(t: TrendBindBean) {
                tv_wxbind.isSelected = t.data.isWx_thridkey
                tv_qqbind.isSelected = t.data.isQq_thridkey
                tv_wbbind.isSelected = t.data.isWb_thridkey
                tv_wxbind.text = if (t.data.isWx_thridkey) "解绑" else "绑定"
                tv_qqbind.text = if (t.data.isQq_thridkey) "解绑" else "绑定"
                tv_wbbind.text = if (t.data.isWb_thridkey) "解绑" else "绑定"
            }
        })
    }

    override fun initListener() {
        ll_bindphone.setOnClickListener(this)
        ll_loginpwd.setOnClickListener(this)
        ll_wxbind.setOnClickListener(this)
        ll_qqbind.setOnClickListener(this)
        ll_wbbind.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked row's id; a null view or an unknown id matches no branch and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_bindphone -> {
                // The phone-binding screen receives the params map serialised under "data" and
                // also gets type 1 as a separate int extra.
                val params = mutableMapOf<String, Any?>()
                params["type"] = 1
                val bundle = Bundle()
                bundle.putSerializable("data", params as Serializable)
                params["uid"] = SPUtils.getString("uid")
                val intent = Intent(mContext, BindPhoneActivity::class.java)
                intent.putExtras(bundle)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.ll_loginpwd -> {
                startActivity(Intent(mContext, ChangePwdActivity::class.java))
            }
            R.id.ll_wxbind -> {
                // A selected label means getTrendInfo reported this account as bound, so this
                // branch asks the user to confirm unbinding.
                if (findViewById<TextView>(R.id.tv_wxbind).isSelected) {
                    DialoghintUtils().init(mContext)
                            .setTitle("绑定账号")
                            .setContent("解绑后，你将不能使用此微信号登录该账号哦～还要继续解绑吗？")
                            .setAff(R.string.jixu)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {
                                    // Code 1 matches the thrid_type that loginListener sends for
                                    // WeChat.
                                    unBind(1)
                                }

                                override fun close(alertDialog: AlertDialog?) {
                                }
                            })
                            .show()
                } else {
                    DialoghintUtils().init(mContext)
                            .setTitle("\"" + AppUtils.getAppName(mContext) + "\"想绑定微信")
                            .setAff(R.string.jixu)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {
                                    // Authorisation needs the WeChat app to be installed, so
                                    // without it the user only gets a toast. Otherwise the loading
                                    // indicator is shown before the call, and loginListener
                                    // dismisses it.
                                    if (!UMShareAPI.get(mContext).isInstall(mContext as Activity?, SHARE_MEDIA.WEIXIN)) {
                                        ToastUtil.show("请先安装微信")
                                    } else {
                                        showLoading()
                                        UMShareAPI.get(mContext).getPlatformInfo(mContext as Activity?, SHARE_MEDIA.WEIXIN, loginListener)
                                    }
                                }

                                override fun close(alertDialog: AlertDialog?) {

                                }

                            }).show()
                }

            }
            R.id.ll_qqbind -> {
                if (findViewById<TextView>(R.id.tv_qqbind).isSelected) {
                    DialoghintUtils().init(mContext)
                            .setTitle("绑定账号")
                            .setContent("解绑后，你将不能使用此微信号登录该账号哦～还要继续解绑吗？")
                            .setAff(R.string.jixu)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {
                                    // Code 2 matches the thrid_type that loginListener sends for
                                    // QQ.
                                    unBind(2)
                                }

                                override fun close(alertDialog: AlertDialog?) {
                                }
                            })
                            .show()
                } else {
                    DialoghintUtils().init(mContext)
                            .setTitle("\"" + AppUtils.getAppName(mContext) + "\"想绑定QQ")
                            .setAff(R.string.jixu)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {
                                    // If QQ is not installed, a toast asks the user to install it
                                    // and no authorisation starts.
                                    if (!UMShareAPI.get(mContext).isInstall(mContext as Activity?, SHARE_MEDIA.QQ)) {
                                        ToastUtil.show("请先安装QQ")
                                        dismissLoading()
                                    } else {
                                        UMShareAPI.get(mContext).getPlatformInfo(mContext as Activity?, SHARE_MEDIA.QQ, loginListener)
                                    }
                                }

                                override fun close(alertDialog: AlertDialog?) {

                                }

                            }).show()
                }
            }
            R.id.ll_wbbind -> {
                if (findViewById<TextView>(R.id.tv_wbbind).isSelected) {
                    DialoghintUtils().init(mContext)
                            .setTitle("绑定账号")
                            .setContent("解绑后，你将不能使用此微信号登录该账号哦～还要继续解绑吗？")
                            .setAff(R.string.open)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {

                                }

                                override fun close(alertDialog: AlertDialog?) {
                                }
                            })
                            .show()
                } else {
                    DialoghintUtils().init(mContext)
                            .setTitle("\"" + AppUtils.getAppName(mContext) + "\"想绑定微博")
                            .setAff(R.string.jixu)
                            .setClose(R.string.close)
                            .setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                                override fun aff(alertDialog: AlertDialog?) {
                                    ToastUtil.show("暂未开发")
                                }

                                override fun close(alertDialog: AlertDialog?) {

                                }

                            }).show()
                }
            }
        }
    }

    /**
     * Sends the same thrid_type code that the bind flow uses together with the stored uid. On
     * success it shows the server's message and re-fetches the flags so the label changes back to
     * bind.
     */
    private fun unBind(type: Int) {
        val params = mutableMapOf<String, Any?>()
        params["thrid_type"] = type
        params["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().unBindTrend(params), object : CustomObserver<BaseResult>(mvpView) {
            override fun success(t: BaseResult) {
                ToastUtil.show(t.msg)
                getTrendInfo()
            }

        })
    }

    override fun initView() {
    }

    /**
     * The result must be forwarded to UMShareAPI, because the Umeng SDK uses it to finish a
     * third-party authorisation and call loginListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
