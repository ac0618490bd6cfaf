/*
 * Loads the unread counts for four message categories and the system message list on each resume
 * and whenever an EventBus Message arrives. The rows in list, the names in types and the counts in
 * the reply share one order, so a row's position picks both its counter and its type. Tapping a
 * row clears it locally and on the server, then opens the matching list screen. System messages
 * are marked read after each load.
 */
package zz.amire.camera.ui.activitys.mess

import android.content.Intent
import android.os.Message
import android.support.v7.widget.LinearLayoutManager

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.MessManagerBean
import com.example.kottlinbaselib.beans.responce.MessageUnReadBean
import com.example.kottlinbaselib.beans.responce.SysMessBaans
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_mess_manager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.MessManagerAdapter
import zz.amire.camera.ui.adapters.SystemAdapter
import zz.amire.camera.ui.base.BaseActivity

/**
 * Message centre: the categories with their unread counts (mc_index), each opening its list and
 * marked read (mc_update_new); below them the system messages, marked read once shown.
 */
class MessManagerActivity : BaseActivity<BasePresenter<IView>, IView>(), MessManagerAdapter.OnItemClickListener {
    /** mc_update_new types, in row order. */
    private val types = arrayOf("follow", "like", "comment", "collect")
    /**
     * Row order must match types, the count order in getData and the positions in onItem.
     */
    val list = mutableListOf(MessManagerBean(R.mipmap.icon_mess_follow, "新增关注"), MessManagerBean(R.mipmap.icon_mess_like, "赞"),
            MessManagerBean(R.mipmap.icon_mess_comm, "评论"), MessManagerBean(R.mipmap.icon_mess_collect, "收藏"))
    val sysList: MutableList<SysMessBaans.DataBean.ListBean> = mutableListOf()
    var adapter: MessManagerAdapter? = null
    var sysAdapter: SystemAdapter? = null

    override fun getlayoutId() = R.layout.activity_mess_manager

    override fun initView() {
        // Registered here and unregistered in onDestroy, so pushes refresh the screen for its
        // whole life.
        EventBus.getDefault().register(this)
        rv_list.layoutManager = LinearLayoutManager(mContext)
        adapter = MessManagerAdapter(mContext, list, R.layout.item_mess_manager)
        adapter?.setOnItemClickListener(this)
        rv_list.adapter = adapter
        rv_sys.layoutManager = LinearLayoutManager(mContext)
        sysAdapter = SystemAdapter(mContext, sysList, R.layout.item_system)
        rv_sys.adapter = sysAdapter
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume also updates the counts after the user returns from a list
        // screen.
        getData()
    }

    /** A push arrived (MyReceiver posts a bare Message): read the counts again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: Message) {
        getData()
    }

    private fun getData() {
        Model.getObservable(Model.getServer().getMessageunReaadNum(SPUtils.getString("uid")), object : CustomObserver<MessageUnReadBean>(mvpView) {
            override fun success(t: MessageUnReadBean) {
                val d = t.data
                // Position i takes the i-th count; for example, a like_num of 3 sets list[1] to 3.
                intArrayOf(d.follow_num, d.like_num, d.comment_num, d.collect_num).forEachIndexed { i, n -> list[i].unreadnum = n }
                adapter?.notifyDataSetChanged()
            }
        })
        Model.getObservable(Model.getServer().getSysMess(), object : CustomObserver<SysMessBaans>(mvpView) {
            override fun success(t: SysMessBaans) {
                // The list is cleared before adding, so repeated loads replace it instead of
                // growing it.
                sysList.clear()
                sysList.addAll(t.data.list)
                sysAdapter?.notifyDataSetChanged()
                // Each successful load marks the system messages read, since they are shown at
                // once.
                cleanMess("system")
            }
        })
    }

    private fun cleanMess(type: String) {
        val map = mutableMapOf<String, Any?>("uid" to SPUtils.getString("uid"), "type" to type)
        // No view is passed and the reply is ignored, so this call is fire-and-forget.
        Model.getObservable(Model.getServer().cleanMess(map), object : CustomObserver<BaseResult>(null) {
            override fun success(t: BaseResult) {
            }
        })
    }

    override fun onItem(position: Int) {
        cleanMess(types[position])
        // The badge is zeroed locally without waiting for the server's answer.
        list[position].unreadnum = 0
        adapter?.notifyDataSetChanged()
        // Position 0 opens follows and 2 opens comments; positions 1 and 3 share
        // CollectMessActivity, with type 0 and 1.
        startActivity(when (position) {
            0 -> Intent(mContext, AttentMessActivity::class.java)
            2 -> Intent(mContext, CommMessActivity::class.java)
            // CollectMessActivity: type 0 = likes, anything else = collects
            else -> Intent(mContext, CollectMessActivity::class.java).putExtra("type", if (position == 1) 0 else 1)
        })
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
