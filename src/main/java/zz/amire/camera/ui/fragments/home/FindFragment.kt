/*
 * Drives the home "find" feed: a two-column staggered grid of trend rows and a horizontal row of
 * hot tags. FindPresenter loads both and calls back trenDate with a page of rows and setHotTag
 * with the tags. The page number moves forward with loadMore and goes back to 1 in downOnRefresh,
 * which also empties the list. EventBus events either patch one row's like state or run a full
 * refresh. The fragment registers with EventBus in initView and unregisters in onDestroy.
 */
package zz.amire.camera.ui.fragments.home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.eventbus.UpHomeData
import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import kotlinx.android.synthetic.main.fragment_find.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.FindPresenter
import zz.amire.camera.mvp.views.FindIView
import zz.amire.camera.ui.adapters.HomeFindAdapter
import zz.amire.camera.ui.adapters.HotTagAdapter
import zz.amire.camera.ui.base.BaseFragment

class FindFragment : BaseFragment<FindPresenter, FindIView>(), FindIView {


    override fun getlayoutId(): Int {
        return R.layout.fragment_find
    }

    /**
     * Rows shared with the adapter; trenDate appends to it and downOnRefresh clears it.
     */
    val list = mutableListOf<HomdeFindBean.DataBean.ListBean>()
    /**
     * Replaced by setHotTag; while it is empty, downOnRefresh asks for the tags again.
     */
    private var hotData: MutableList<HotTagBean.DataBean> = mutableListOf()
    var page: Int = 1
    var adapter: HomeFindAdapter? = null

    override fun createPresenter(): FindPresenter {
        return FindPresenter(mvpView)
    }

    override fun initView(rootView: View?) {
        initRefreshLayout(view!!.smartlayout)
        EventBus.getDefault().register(this)
        val  manager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        // With gap handling off, items are not moved between columns on their own, which is why
        // the scroll listener below reassigns spans.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        view!!.rv_list.layoutManager = manager
        adapter = HomeFindAdapter(mContext,list,R.layout.item_home_find,"find")
        view!!.rv_list.adapter = adapter
        view!!.rv_list.addItemDecoration(SpaceItemDecoration(5,10))
        // gap handling is off, so spans are reassigned whenever the scroll state changes
        view!!.rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                manager.invalidateSpanAssignments()
            }
        })
    }

    override fun initData() {
        // Tags and the first page of trends are requested separately and can arrive in either
        // order.
        presenter.getHotTag()
        presenter.getFindData(page)
    }

    override fun downOnRefresh() {
        page = 1
        list.clear()
        // Told at once, so the old rows go even when the new first page is shorter or empty.
        adapter?.notifyDataSetChanged()
        // The tags are refetched only when no tags have been stored yet.
        if (hotData.isEmpty()){
            presenter.getHotTag()
        }
        // Clears the end-of-data flag that trenDate may have set, so loading more works again
        // after a refresh.
        view!!.smartlayout.setNoMoreData(false)
        presenter.getFindData(page)
    }

    override fun loadMore() {
        page++
        presenter.getFindData(page)
    }

    override fun trenDate(trends: List<HomdeFindBean.DataBean.ListBean>) {
        if (trends.isEmpty()){
            view!!.smartlayout.setNoMoreData(true)
            // An empty page marks the end, and the page number steps back. For example, if page 3
            // comes back empty, page returns to 2, so a later loadMore asks for 3 again. An empty
            // page 1 leaves page at 1.
            if (page > 1) page--
        }else{
            val oldSize = list.size
            list.addAll(trends)
            // On page 1 the list was cleared just before, so the whole list is rebound. Later
            // pages are inserted after the old end. For example, 20 rows plus 10 new gives an
            // insert at 20 with count 10.
            if (page==1){
                adapter?.notifyDataSetChanged()
            }else{
                adapter?.notifyItemRangeInserted(oldSize,trends.size)
            }

        }
    }

    override fun setHotTag(data: MutableList<HotTagBean.DataBean>) {
        hotData = data
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        view!!.rv_listtag.layoutManager = manager
        val adapter = HotTagAdapter(mContext, data, R.layout.item_hot_tag)
        view!!.rv_listtag.adapter = adapter
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: TrendDataUp) {
       if (event.type==1){
           // Only events of type 1 apply here. The position indexes list directly, so it must
           // point at a row that is currently held.
           list[event.position].is_like = event.isLike
           list[event.position].like_total = event.likeCount
           adapter?.notifyDataSetChanged()
       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LoginSucc) {
        // Logging in reloads the feed from page 1, including the tags if none are stored.
        downOnRefresh()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpHomeData) {
        downOnRefresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
