package zz.amire.camera.ui.fragments.home

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.example.kottlinbaselib.beans.HomeAttentBean
import com.example.kottlinbaselib.beans.eventbus.AttentUserResult
import com.example.kottlinbaselib.beans.eventbus.CollectSuccess
import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.eventbus.UpHomeData
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import kotlinx.android.synthetic.main.fragment_home_atent.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.HomeAttentPresenter
import zz.amire.camera.mvp.views.HomeAttentView
import zz.amire.camera.ui.adapters.HomeAttentAdapter
import zz.amire.camera.ui.base.BaseFragment

/**
 * Shows the followed feed as a vertical list. HomeAttentPresenter loads it page by page and hands
 * each page to attentData. Loading starts only when a uid is stored. downOnRefresh empties the
 * list and asks for page 1, and loadMore asks for the next page. EventBus events either edit one
 * row's like, collect and comment data in place or reload from page 1.
 */
class HomeAtentFragment : BaseFragment<HomeAttentPresenter, HomeAttentView>(), HomeAttentView {

    var adapter: HomeAttentAdapter? = null
    /**
     * Rows shared with the adapter; attentData appends to it and downOnRefresh clears it.
     */
    val dataList = mutableListOf<HomeAttentBean.DataBean.ListBean>()
    var page = 1

    override fun getlayoutId(): Int {
        return R.layout.fragment_home_atent
    }


    override fun createPresenter(): HomeAttentPresenter {
        return HomeAttentPresenter(mvpView)
    }

    override fun initView(rootView: View?) {
        initRefreshLayout(view!!.smartlayout)
        var manager = LinearLayoutManager(mContext)

        EventBus.getDefault().register(this)
        view!!.rv_list.layoutManager = manager
        adapter = HomeAttentAdapter(mContext, dataList, R.layout.item_attent_layout)
        view!!.rv_list.adapter = adapter
        view!!.rv_list.addItemDecoration(SpaceItemDecoration(0, 10))
    }

    override fun initData() {
        // only load when a user is logged in
        if (!SPUtils.getString("uid").isNullOrEmpty()) {
            presenter.attentList(page)
        }
    }

    override fun downOnRefresh() {
        page = 1
        // The cleared rows stay on screen until attentData sends its notify call.
        dataList.clear()
        presenter.attentList(page)
    }

    override fun loadMore() {
        page++
        presenter.attentList(page)
    }

    override fun attentData(list: List<HomeAttentBean.DataBean.ListBean>) {
        dataList.addAll(list)
        // A page shorter than 10 rows is taken as the last one. For example, 7 rows flag no more
        // data, while exactly 10 leave loading on.
        if (list.size < 10) {
            view!!.smartlayout.setNoMoreData(true)
        }
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: TrendDataUp) {
        // Only events of type 2 apply here. The event's booleans become the bean's 1/0 flags, and
        // its counts replace the row's totals.
        if (event.type == 2) {
            dataList[event.position].apply {
                is_like = if (event.isLike) 1 else 0
                like_total = event.likeCount
                is_collect = if (event.isCollect) 1 else 0
                collect_total = event.collectCount
                comment_total = event.commCount
            }
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: AttentUserResult) {
        // A change in who is followed reloads the list from page 1.
        downOnRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpHomeData) {
        downOnRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LoginSucc) {
        downOnRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CollectSuccess) {
        // -1 means the event names no row. Otherwise that row is marked as collected and its total
        // goes up by one, for example from 4 to 5.
        if (event.activi != -1) {
            dataList[event.activi].is_collect = 1
            dataList[event.activi].collect_total = dataList[event.activi].collect_total + 1
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
