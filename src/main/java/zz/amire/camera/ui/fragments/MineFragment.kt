/*
 * Shows the signed-in user's header and counts, and hosts four tabs once a uid is stored. Each
 * resume and each UpDataMinInfo event asks the presenter for the profile and the index, which come
 * back through userInfo and userIndex. userInfo also copies the profile into SPUtils and keeps the
 * cover URL for the cover screen.
 */
package zz.amire.camera.ui.fragments

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.UpDataMinInfo
import com.example.kottlinbaselib.beans.eventbus.UpMineFragment

import com.example.kottlinbaselib.beans.responce.MineIndexBean
import com.example.kottlinbaselib.beans.responce.UserInfoBean
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.MineFragmentPresenter
import zz.amire.camera.mvp.views.MineFragentIView
import zz.amire.camera.ui.activitys.mess.MessManagerActivity
import zz.amire.camera.ui.activitys.mine.AttentAndFansActivity
import zz.amire.camera.ui.activitys.mine.MineInfoAActivity
import zz.amire.camera.ui.activitys.mine.SetMineCoverActivity
import zz.amire.camera.ui.activitys.mine.SettActivity
import zz.amire.camera.ui.adapters.MainFragmentAdapter
import zz.amire.camera.ui.base.BaseFragment

/**
 * The signed-in user's page: profile header and counts, asked for again on every resume.
 */
class MineFragment : BaseFragment<MineFragmentPresenter, MineFragentIView>(), MineFragentIView {
    override fun getlayoutId(): Int = R.layout.fragment_mine

    override fun createPresenter(): MineFragmentPresenter = MineFragmentPresenter(mvpView)

    /**
     * Created once with the fragment; the order must match the tab titles set in onResume.
     */
    private val fragments = mutableListOf<Fragment>(MineTempFragment(), MinDraftFragment(), MineCollectFragment(), MineAlbumFragment())
    private var cover = ""

    override fun initView(rootView: View?) {
        EventBus.getDefault().register(this)
        // Keeps every tab alive, so switching tabs does not rebuild them.
        viewpager.offscreenPageLimit = fragments.size
    }

    override fun initListener() {
        iv_sett.setOnClickListener { startActivity(Intent(mContext, SettActivity::class.java)) }
        iv_mess.setOnClickListener { startActivity(Intent(mContext, MessManagerActivity::class.java)) }
        iv_avatar.setOnClickListener { startActivity(Intent(mContext, MineInfoAActivity::class.java)) }
        // cover stays empty until the first userInfo arrives.
        iv_bg.setOnClickListener { startActivity(Intent(mContext, SetMineCoverActivity::class.java).putExtra("image", cover)) }
        tv_attnum.setOnClickListener { users("我的关注") }
        tv_fansnum.setOnClickListener { users("我的粉丝") }
    }

    private fun users(title: String) {
        // Passes the user's own stored uid, so the list shows their own follows or fans.
        startActivity(Intent(mContext, AttentAndFansActivity::class.java).putExtra("title", title).putExtra("view_uid", SPUtils.getString("uid")))
    }

    // UpMineFragment (a collect elsewhere) reloads the tabs too; UpDataMinInfo reloads them and the header.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpMineFragment) {
        // Re-posts the event as UpDataMinInfo, which this fragment and any other subscriber then
        // handle.
        EventBus.getDefault().post(UpDataMinInfo())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpDataMinInfo) {
        // Both requests go out together, and each answer updates its own part of the header.
        presenter.getUserInfo()
        presenter.getUserIndex()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching the destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The tabs ask as the signed-in user, so they are set up once a uid is stored.
        if (viewpager.adapter == null && !SPUtils.getString("uid").isNullOrEmpty()) {
            viewpager.adapter = MainFragmentAdapter(childFragmentManager, fragments, mutableListOf("模板", "草稿", "收藏", "相册"))
            tablayout.setupWithViewPager(viewpager)
        }
        // Runs on every resume, so edits made elsewhere show when the user comes back.
        presenter.getUserInfo()
        presenter.getUserIndex()
    }

    override fun userInfo(data: UserInfoBean.DataBean?) {
        if (data == null) {
            return
        }
        // The profile is kept in SP for the screens that edit it; an empty nickname shows the phone.
        if (!data.headimgurl.isNullOrEmpty()) {
            // An empty avatar leaves the stored one in place.
            SPUtils.save("avatar", data.headimgurl)
        }
        SPUtils.save("nickname", if (data.nickname.isNullOrEmpty()) data.phone else data.nickname)
        SPUtils.save("phone", data.phone)
        SPUtils.save("sex", data.sex)
        SPUtils.save("user_birthday", data.user_birthday)
        SPUtils.save("user_address", data.user_address)
        SPUtils.save("role", data.user_type)
        SPUtils.save("usersign", data.self_introduce)
        GlideUtils.showHead(mContext, iv_avatar, data.headimgurl)
        GlideUtils.showBg(mContext, iv_bg, data.self_cover_image)
        // Read back from SP so the phone fallback shows when there is no nickname.
        tv_nickname.text = SPUtils.getString("nickname")
        tv_sign.text = data.self_introduce
        // The edit icon shows only while the self-introduction is empty.
        iv_edit.visibility = if (data.self_introduce.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A user_type of 1 picks icon_a67; any other value picks icon_a71.
        iv_role.setImageResource(if (data.user_type == 1) R.mipmap.icon_a67 else R.mipmap.icon_a71)
        tv_hot.text = data.heat
        // A null cover becomes "", so cover is never null when passed on.
        cover = data.self_cover_image ?: ""
    }

    override fun userIndex(data: MineIndexBean.DataBean?) {
        // Null data sets null on each TextView, which shows as empty text.
        tv_attnum.text = data?.follow_num
        tv_fansnum.text = data?.fans_num
        tv_likenum.text = data?.thrend_like_num
        tv_tempnum.text = data?.template_num
        tv_collectnum.text = data?.template_collect_num
    }
}
