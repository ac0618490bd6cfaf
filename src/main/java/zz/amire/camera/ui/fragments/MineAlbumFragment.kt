/*
 * Shows the stored user's album classes in a two-column grid. initView binds one adapter to the
 * shared list once, and getalbum then adds server results into that list and notifies the adapter.
 * initData loads page 1, and CreateAlbumClassSucc or EditAlbumSucc events reset page to 1, clear
 * the list and load again. EventBus is registered in initView and unregistered in onDestroy.
 */
package zz.amire.camera.ui.fragments

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.CreateAlbumClassSucc
import com.example.kottlinbaselib.beans.eventbus.EditAlbumSucc
import com.example.kottlinbaselib.beans.responce.MineAlbumClassBean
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
import zz.amire.camera.ui.adapters.MineAlbumAdapter
import zz.amire.camera.ui.base.BaseFragment

class MineAlbumFragment:BaseFragment<BasePresenter<IView>,IView>(){
    override fun getlayoutId(): Int {
        return R.layout.fragment_mine_album
    }

    override fun initView(rootView: View?) {
       EventBus.getDefault().register(this)
        initRefreshLayout( requireView().findViewById(R.id.smartlayout))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartlayout).setEnableRefresh(false)
        val manager = GridLayoutManager(mContext,2)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
        // The adapter keeps this list for the fragment's lifetime; later fetches change the list
        // in place rather than making a new adapter.
        adapter = MineAlbumAdapter(mContext,list,R.layout.item_mine_album )
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(SpaceItemDecoration(3,20))
    }
    override fun initData() {
       getalbum()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: CreateAlbumClassSucc){
           // Clearing first keeps the reload from appending onto the old entries.
           list.clear()
        page= 1
        getalbum()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EditAlbumSucc){
          page=1
        list.clear()
       getalbum()
    }
    /**
     * Sent as the page parameter; both events set it back to 1 before fetching.
     */
    var page =1
    val list = ArrayList<MineAlbumClassBean.DataBean.ListBean>()
    var adapter: MineAlbumAdapter? = null
    private fun getalbum() {
        val map = HashMap<String, Any?>()
        map["uid"] = SPUtils.getString("uid")
        map["page"] = page
        Model.getObservable(Model.getServer().albumClass(map), object : CustomObserver<MineAlbumClassBean>(mvpView) {
            override fun success(t: MineAlbumClassBean) {
                // A blank ListBean goes first only when page 1 has items: 4 albums returned on
                // page 1 gives a list of 5 with the blank at index 0, while an empty page 1 leaves
                // the list empty.
                if (t.data.list.size>0&&page==1){
                    list.add(MineAlbumClassBean.DataBean.ListBean())
                }

                // Results are always appended, so callers must clear the list first when starting
                // over.
                list.addAll(t.data.list)
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
