/*
 * Hosts a tabbed login/register screen and runs WeChat or QQ sign-in through Umeng, then sends the
 * returned profile to the server's login call. A button tap checks that the app is installed and
 * starts the Umeng login with loginListener. On completion, the listener builds the request map
 * and calls login. A 200 reply saves uid and token, posts LoginSucc, sets the JPush alias and
 * routes on user_type; any other code opens BindPhoneActivity. The EventBus registration from
 * initView lasts until onDestroy, and onActivityResult hands results back to Umeng.
 */
package zz.amire.camera.ui.activitys.loginregister

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.eventbus.Registersucc
import com.example.kottlinbaselib.beans.responce.LoginBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.utils.UMLoginUtils
import com.hg.kotlin.api.CustomObserver
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.MainActivity
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.MainFragmentAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.ui.fragments.LoginFragment
import zz.amire.camera.ui.fragments.RegisterFragment

/**
 * 登录注册页面
 */
class LoginActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {
    override fun getlayoutId(): Int {
        return R.layout.activity_login
    }

    private var fragment: Fragment? = null
    private var lastFragment: Fragment? = null // 上一个选择的fragment
    var transaction: FragmentTransaction? = null // 用于对Fragment执行操作的事务
    /**
     * Index order matters: 0 is the login fragment and 1 the register fragment, and titles pairs
     * with fragments by index. onPageSelected and onMessage both assume this order.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()


    override fun initView() {
        // Registering here lets onMessage receive Registersucc; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
        fragments.add(LoginFragment())
        fragments.add(RegisterFragment())
        titles.add("密码登录")
        titles.add("注册")
        viewpage.adapter = MainFragmentAdapter(this.supportFragmentManager, fragments, titles)
        tablayout.setupWithViewPager(viewpage)
    }

    override fun initData() {
        viewpage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Only page 0 is the login page; any other position gets the register title.
                if (position == 0) {
                    customtoolbar.setTitle("登录")
                } else {
                    customtoolbar.setTitle("注册")
                }

            }
        })
    }

    override fun initListener() {
        ll_wx.setOnClickListener(this)
        ll_qq.setOnClickListener(this)
        ll_wb.setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        // Loading is shown before the branch, so every path that does not reach startLogin must
        // dismiss it itself.
        showLoading()
        when (view?.id) {
            (R.id.ll_wx) -> {
                // Stops early when the client is not installed, so no Umeng login is started for a
                // missing app.
                if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.show("请先安装微信")
                    dismissLoading()
                    return
                }
                UMLoginUtils.startLogin(mContext, SHARE_MEDIA.WEIXIN, loginListener)
            }
            (R.id.ll_qq) -> {
                if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtil.show("请先安装QQ")
                    dismissLoading()
                    return
                }
                UMLoginUtils.startLogin(mContext, SHARE_MEDIA.QQ, loginListener)
            }

            (R.id.ll_wb) -> {
                ToastUtil.show("暂未开发")
                dismissLoading()
            }
        }
    }


    private val loginListener = object : UMAuthListener {
        // Maps the platform to a type number: WeChat is 1, QQ is 2 and any other platform is 3.
        // For example, QQ returning openid "abc" gives login_type 2, thrid_type 2 and third_key
        // "abc". third_key is set only for QQ and WeChat. A null data map leaves third_key, avatar
        // and nickname as null.
        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
            dismissLoading()
            val params = mutableMapOf<String, Any?>()
            val loginType:Int
            if (platform == SHARE_MEDIA.QQ) {
                loginType = 2
                params["third_key"] = data?.get("openid")
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginType = 1
                params["third_key"] = data?.get("openid")
            } else {
                loginType = 3
            }
            params["login_type"] = loginType
            // The same type number is sent under both login_type and thrid_type.
            params["thrid_type"] = loginType
            params["thrid_avatar"] = data?.get("iconurl")
            params["thrid_nickname"] = data?.get("name")
            login(params)
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            ToastUtil.show("登陆取消")
            dismissLoading()
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            ToastUtil.show("登陆失败")
            dismissLoading()
        }

        override fun onStart(platform: SHARE_MEDIA?) {
            ToastUtil.show("开始登陆")
            // The loading view is dismissed as soon as authorization begins, not when it ends.
            dismissLoading()
        }

    }

    private fun login(params: MutableMap<String, Any?>) {
        Model.getObservable(Model.getServer().login(params),
                object : CustomObserver<LoginBean>(mvpView) {
                    override fun success(response: LoginBean) {
                        // Only code 200 counts as logged in. Any other code is handled as an
                        // account that still needs a phone binding.
                        if (response.code == 200) {
                            SPUtils.save("uid",response.data.uid)
                            SPUtils.save("token",response.data.token)
                            EventBus.getDefault().post(LoginSucc())
                            JPushInterface.setAlias(mContext, 1, response.data.uid)
                            // A user_type of 0 opens SelectIDActivity and leaves this screen open.
                            // Other types go to MainActivity and finish this screen.
                            if (response.data.user_type == 0) {
                                startActivity(Intent(mContext, SelectIDActivity::class.java))
                            } else {
                                val activities = AppManager.getAppManager().allActivity
                                var noMainActivity = true
                                // Scans every tracked activity, so a MainActivity already on the
                                // stack is reused rather than started a second time.
                                for (activity in activities) {
                                    if (activity.javaClass == MainActivity::class.java) {
                                        noMainActivity = false
                                    }
                                }
                                if (noMainActivity) {
                                    startActivity(Intent(mContext, MainActivity::class.java))
                                }
                                finish()
                            }

                        } else {
                            val bundle = Bundle()
                            // type 2 is added to the same map that was sent to the server, so the
                            // next screen receives the third-party fields plus this marker.
                            params["type"] = 2
                            // mutableMapOf builds a LinkedHashMap, which is Serializable, so this
                            // cast succeeds.
                            bundle.putSerializable("data", params as Serializable)
                            val intent = Intent(mContext, BindPhoneActivity::class.java)
                            intent.putExtras(bundle)
                            // This intent extra "type" is 0 and is separate from the type 2 stored
                            // inside the serialized map.
                            intent.putExtra("type", 0)
                            startActivity(intent)
                        }

                    }
                })

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 切换fragment
     */
    private fun changeFragment(i: Int) {
        // Removes the previous fragment only when it differs from the target. It shows the target
        // only if it is already added. commitAllowingStateLoss avoids the exception a normal
        // commit throws after the state has been saved.
        transaction = supportFragmentManager.beginTransaction()
        if (lastFragment != null && lastFragment != fragments[i]) {
            transaction!!.remove(lastFragment!!)
        }
        //取出指定位置的fragment
        fragment = fragments[i]
        if (fragment!!.isAdded) {
            transaction!!.show(fragment!!)
        }
        transaction!!.commitAllowingStateLoss()
        lastFragment = fragment
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: Registersucc) {
        // When a registration succeeds, the pager returns to the login tab at index 0.
        viewpage.setCurrentItem(0)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so EventBus no longer delivers events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Umeng's authorization finishes through this activity result, and forwarding it lets the
        // SDK reach loginListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
