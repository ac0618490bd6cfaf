/*
 * Loads pages of the stored user's mineTemp records, requested with active = 0, into one shared
 * list shown in a RecyclerView. onResume, a DeleteDarf event of type 0 and any UpDataMinInfo event
 * each set page back to 1, clear the list and refetch. loadMore increments page and appends the
 * next result. EventBus registration in initView is matched by unregistration in onDestroy.
 */
package zz.amire.camera.ui.fragments

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.DeleteDarf
import com.example.kottlinbaselib.beans.eventbus.UpDataMinInfo
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.MinedraftAdapter
import zz.amire.camera.ui.base.BaseFragment

class MinDraftFragment : BaseFragment<BasePresenter<IView>, IView>() {
    /**
     * One-based page number sent with each request; every full reload resets it to 1.
     */
    var page = 1
    /**
     * Holds every fetched page in order; the adapter is built over this same list, so appends
     * followed by notifyDataSetChanged show new rows.
     */
    val list = ArrayList<MineTempBean.DataBean.ListBean>()
    override fun getlayoutId(): Int {
        return R.layout.fragment_min_draft
    }

    override fun initView(rootView: View?) {
        EventBus.getDefault().register(this)
        initRefreshLayout( requireView().findViewById(R.id.smartlayout))
        // Pull-to-refresh is off, so reloads come only from onResume and the two events.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartlayout).setEnableRefresh(false)
    }

    override fun initData() {

    }

    /**
     * Runs each time the fragment returns to the foreground; clearing before the request stops
     * page 1 from being appended twice.
     */
    override fun onResume() {
        page =1
        list.clear()
        getTemp()
        super.onResume()
    }

    override fun loadMore() {
        ++page
        getTemp()
    }
    var adapter: MinedraftAdapter? = null
    private fun getTemp() {
        val map = LinkedHashMap<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        map["active"] = 0
        map["page"] = page
        Model.getObservable(Model.getServer().mineTemp(map), object : CustomObserver<MineTempBean>(mvpView) {
            override fun success(t: MineTempBean) {
                // Items are appended before the size check, so a size of 0 means every page
                // fetched since the last reset came back empty.
                list.addAll(t.data.list)
                // With no items, a single-column staggered grid gets a new adapter over the empty
                // list.
                if (list.size == 0) {

                    val manager = StaggeredGridLayoutManager(1,  StaggeredGridLayoutManager.VERTICAL)
                    requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
                    adapter = MinedraftAdapter(mContext,list,R.layout.item_mine_draft )
                    requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
                }else{
                    // On the first page with items, a two-column grid and a new adapter replace
                    // the earlier ones; spacing is added only when none exists, so repeated
                    // reloads don't stack decorations.
                    if (page==1){
                        val manager = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL)
                        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
                        adapter = MinedraftAdapter(mContext,list,R.layout.item_mine_draft )
                        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
                        if (requireView().findViewById<RecyclerView>(R.id.rv_list).itemDecorationCount == 0) {
                            requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(SpaceItemDecoration(3,20))

                        }
                    }
                    // On later pages this refreshes the existing adapter after the append; on page
                    // 1 it also runs on the adapter just created.
                    adapter?.notifyDataSetChanged()
                }
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(delete: DeleteDarf) {
        // Other type values are ignored.
        if (delete.type == 0) {
            page = 1
            list.clear()
            getTemp()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpDataMinInfo) {
        page = 1
        list.clear()
        getTemp()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
