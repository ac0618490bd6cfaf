/*
 * Shows another user's profile page. On each resume it asks the presenter for that user's profile
 * and counters, and the userInfo and userIndex callbacks fill the header from the answers. Two
 * tabs switch between a template fragment and a collect fragment kept in one list, by hiding the
 * previous fragment and then showing or adding the chosen one. The follow button sends a request,
 * and the type in the response sets the button's state and is posted on EventBus as
 * AttentUserResult; onMessage applies such events when they carry this page's uid. initData must
 * fill uid and the fragment list before initListener calls changeFragment(0).
 */
package zz.amire.camera.ui.activitys

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.AttentUserResult
import com.example.kottlinbaselib.beans.responce.MineIndexBean
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.beans.responce.UserInfoBean
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_other_user_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.presenters.MineFragmentPresenter
import zz.amire.camera.mvp.views.MineFragentIView
import zz.amire.camera.ui.activitys.mine.AttentAndFansActivity
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.ui.fragments.MineCollectFragment
import zz.amire.camera.ui.fragments.otheruser.OtherUserTempFragment

class OtherUserInfoActivity : BaseActivity<MineFragmentPresenter, MineFragentIView>(), MineFragentIView, View.OnClickListener {
    /**
     * Rebuilt on every changeFragment call; a committed transaction is not reused.
     */
    var transaction: FragmentTransaction? = null
    private var fragment: Fragment? = null
    /**
     * The fragment shown last, which the next tab switch hides; it is null until the first switch.
     */
    private var lastFragment: Fragment? = null
    override fun getlayoutId(): Int {
        return R.layout.activity_other_user_info
    }

    override fun createPresenter(): MineFragmentPresenter {
        return MineFragmentPresenter(mvpView)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the counters refresh after returning from
        // AttentAndFansActivity. It relies on uid already holding the intent's value.
        presenter.getUserInfoOther(uid)
        presenter.getUserIndexOther(uid)
    }

    override fun initView() {

    }

    /**
     * Index 0 is the template tab and index 1 is the collect tab; changeFragment indexes this list
     * directly, so any other index throws.
     */
    private val fragments = mutableListOf<Fragment>()
    var uid: String = ""
    override fun initData() {
        uid = intent.getStringExtra("uid")
        intent.getBooleanExtra("islike", false)
        // The follow button is hidden when the viewed uid equals the uid stored in SPUtils, since
        // a user cannot follow their own profile.
        if (uid == SPUtils.getString("uid")) {
            tv_attent.visibility = View.GONE
        }
        fragments.add(OtherUserTempFragment())
        fragments.add(MineCollectFragment())
    }

    override fun initListener() {
        ll_temp.setOnClickListener(this)
        ll_collect.setOnClickListener(this)
        iv_avatar.setOnClickListener(this)
        ll_userinfo.setOnClickListener(this)
        ll_atten.setOnClickListener(this)
        ll_fans.setOnClickListener(this)
        ll_like.setOnClickListener(this)
        rl_back.setOnClickListener(this)
        iv_bg.setOnClickListener(this)
        tv_attent.setOnClickListener(this)
        ll_temp.isSelected = true
        changeFragment(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_back -> {
                finish()
            }
            R.id.ll_userinfo -> {
            }
            R.id.iv_bg -> {
            }
            R.id.iv_avatar -> {
            }
            // The page's own uid, so the button works before userInfo has answered, or if it failed.
            R.id.tv_attent -> {
                attentUser(uid.toInt())
            }
            R.id.ll_temp -> {
                ll_temp.isSelected = true
                ll_collect.isSelected = false
                changeFragment(0)
            }
            R.id.ll_collect -> {
                ll_temp.isSelected = false
                ll_collect.isSelected = true
                changeFragment(1)
            }
            R.id.ll_like -> {
            }
            R.id.ll_atten -> {
                // Title and view_uid come from dataUser. If userInfo has not delivered yet, both
                // concatenate the text "null".
                val intent = Intent(mContext, AttentAndFansActivity::class.java)
                intent.putExtra("title", dataUser?.nickname + "的关注")
                intent.putExtra("view_uid", dataUser?.uid.toString())
                startActivity(intent)
            }
            R.id.ll_fans -> {
                val intent = Intent(mContext, AttentAndFansActivity::class.java)
                intent.putExtra("title", dataUser?.nickname + "的粉丝")
                intent.putExtra("view_uid", dataUser?.uid.toString())
                startActivity(intent)
            }
        }
    }

    /**
     * Last non-null profile from userInfo; the follow and fans tabs read it.
     */
    var dataUser: UserInfoBean.DataBean? = null
    override fun userInfo(data: UserInfoBean.DataBean?) {
        // A null answer is ignored, so the header keeps whatever it showed before.
        if (data == null) {
            return
        }
        dataUser = data
        // Only follow_type 1 counts as followed; every other value shows the "+关注" label.
        tv_attent.isSelected = dataUser?.follow_type == 1
        if (tv_attent.isSelected) {
            tv_attent.text = "已关注"
        } else {
            tv_attent.text = "+关注"
        }
        tv_hot.text = data.heat.toString()
        GlideUtils.showHead(mContext, iv_avatar, data.headimgurl)
        GlideUtils.showBg(mContext, iv_bg, data.self_cover_image)
        // The viewed user's profile is shown, not stored: an empty nickname shows the phone.
        tv_nickname.text = if (data.nickname.isNullOrEmpty()) data.phone else data.nickname
        tv_sign.text = data.self_introduce
        if (data.self_introduce.isNullOrEmpty()) {
            // The edit icon shows only when there is no self-introduction to display.
            iv_edit.visibility = View.VISIBLE
        } else {
            iv_edit.visibility = View.GONE
        }
        if (data.user_type == 1) {
            iv_role.setImageResource(R.mipmap.icon_a67)
        } else {
            iv_role.setImageResource(R.mipmap.icon_a71)
        }
    }

    fun attentUser(follow_uid: Int) {
        var map = mutableMapOf<String, Any>()
        map.put("follow_uid", follow_uid)
        // follow_uid is the viewed user and uid is the logged-in user read from SPUtils.
        map.put("uid", SPUtils.getString("uid"))
        Model.getObservable(Model.getServer().aattentUser(map), object : CustomObserver<TrendLikeBean>(mvpView) {
            override fun success(t: TrendLikeBean) {
                ToastUtil.show(t.data.message)
                // The button follows the server's type, not a local toggle, so a repeated tap
                // shows whatever state the server reports.
                if (t.data.type==1) {
                    tv_attent.isSelected=true
                    tv_attent.text = "已关注"
                } else {
                    tv_attent.isSelected=false
                    tv_attent.text = "+关注"
                }
                // Posted with the page uid so other listeners for the same user can update their
                // follow state.
                EventBus.getDefault().post(AttentUserResult(uid,t.data.type))
            }
        })
    }


    override fun userIndex(data: MineIndexBean.DataBean?) {
        // data?.x.toString() on a null data gives the text "null" in each counter.
        tv_attnum.text = data?.follow_num.toString()
        tv_fansnum.text = data?.fans_num.toString()
        tv_likenum.text = data?.thrend_like_num.toString()
        tv_tempnum.text = data?.template_num.toString()
        tv_collectnum.text = data?.template_collect_num.toString()
    }

    /**
     *  更新fragment
     */
    private fun changeFragment(i: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // Example: starting at tab 0, lastFragment is null, so fragment 0 is added. Switching to 1
        // hides 0 and adds 1, and going back hides 1 and shows 0. Reselecting the current tab
        // skips the hide.
        if (lastFragment != null && lastFragment != fragments[i]) {
            transaction!!.hide(lastFragment!!)
        }
        fragment = fragments[i]
        if (fragment!!.isAdded) {
            transaction!!.show(fragment!!)
        } else {
            transaction!!.add(R.id.container, fragment!!)
        }
        // Allowing state loss keeps this from throwing after the state is saved, at the cost that
        // such a switch may not survive a restore.
        transaction!!.commitAllowingStateLoss()
        lastFragment = fragment
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: AttentUserResult) {
        // Events for other users are ignored; a matching event sets the same state that attentUser
        // applied.
        if (event.uid == uid) {
            if (event.type== 1) {
                tv_attent.isSelected=true
                tv_attent.text = "已关注"
            } else {
                tv_attent.isSelected=false
                tv_attent.text = "+关注"
            }
        }
    }
}
