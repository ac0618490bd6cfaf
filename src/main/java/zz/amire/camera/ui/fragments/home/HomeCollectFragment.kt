/*
 * Shows the user's collected items as a two-column grid, fetched from the server with the uid kept
 * in preferences. initView builds the grid and subscribes to EventBus before initData issues the
 * first request, and each LoginSucc event repeats that request until onDestroyView unsubscribes.
 * Requests go straight to Model rather than through the presenter, so the collectData callback
 * leaves the list untouched.
 */
package zz.amire.camera.ui.fragments.home

import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.example.kottlinbaselib.beans.HomeCollect
import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_homecollect.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.mvp.presenters.CollFraagmentPresenter
import zz.amire.camera.mvp.views.CollectFragmentView
import zz.amire.camera.ui.adapters.HomeCollectAdapter
import zz.amire.camera.ui.base.BaseFragment

@Deprecated(message = "首页收藏过时")
class HomeCollectFragment : BaseFragment<CollFraagmentPresenter, CollectFragmentView>(), CollectFragmentView {


    var adapter: HomeCollectAdapter? = null

    /**
     * The adapter holds this same list object, so results must be cleared and refilled in place,
     * never reassigned, for notifyDataSetChanged to show them.
     */
    val list: MutableList<HomeCollect.DataBean.ListBean> = ArrayList()


    override fun getlayoutId(): Int {
        return R.layout.fragment_homecollect
    }

    override fun initView(rootView: View) {
        initRefreshLayout(view!!.smartlayout)
        // Pull-to-refresh is disabled, so new data arrives only from initData and login events.
        view!!.smartlayout.setEnableRefresh(false)

        // Each registration here is paired with the unregister in onDestroyView, so a recreated
        // view can register again.
        EventBus.getDefault().register(this)

        val manager = GridLayoutManager(this.mContext, 2)
        view!!.rv_list.layoutManager = manager
        adapter = HomeCollectAdapter(this.mContext, list, R.layout.item_mine_collect, false)
        view!!.rv_list.adapter = adapter
        view!!.rv_list.addItemDecoration(SpaceItemDecoration(3, 20))

    }

    override fun initData() {
        getCollectListIndex()
    }

    override fun createPresenter(): CollFraagmentPresenter {
        return CollFraagmentPresenter(getMvpView())
    }

    // Reload the collection once the user has logged in
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LoginSucc) {
        getCollectListIndex()
    }

    fun getCollectListIndex() {
        val map = mutableMapOf<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().homeCollList(map), object : CustomObserver<HomeCollect>(getMvpView()) {
            override fun success(t: HomeCollect) {
                // Results replace the list, so a login event after the first load shows each
                // folder once.
                list.clear()
                list.addAll(t.data.list)
                adapter?.notifyDataSetChanged()
            }

        })
    }

    override fun collectData(data: MutableList<CollectListBen.DataBean>) {
    }

    /**
     * Unregistering before super stops login events from reaching a fragment whose view is being
     * torn down.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
