/*
 * Shows a three-column grid of entries from the mineTemp endpoint, for the uid in the launching
 * activity's intent or, if that is missing, the stored logged-in uid. initView builds the grid
 * over the shared list and loads the first page. getTemp appends each fetched page to that list
 * and then picks which view is visible. loadMore advances the page number, and the ReleaseSucc and
 * UpDataMinInfo events reset to page 1 and reload. The fragment registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package zz.amire.camera.ui.fragments

import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.example.kottlinbaselib.beans.eventbus.UpDataMinInfo
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.beans.responce.ReleaseSucc
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.fragment_mine_temp.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.MineTempAdapter
import zz.amire.camera.ui.base.BaseFragment

class MineTempFragment : BaseFragment<BasePresenter<IView>,IView>() {

    var adapter: MineTempAdapter?=null

    /**
     * Page number sent with each request; it starts at 1, loadMore raises it, and both event
     * handlers set it back to 1.
     */
    var page = 1
    /**
     * Backing rows handed to the adapter; getTemp appends to it and both event handlers clear it.
     */
    val list = mutableListOf<MineTempBean.DataBean.ListBean>()
    override fun getlayoutId(): Int =R.layout.fragment_mine_temp
    var manager :GridLayoutManager?=null

    override fun initView(rootView: View?) {
        EventBus.getDefault().register(this)
        initRefreshLayout(view!!.smartlayout)
        // Pull-down refresh is turned off, so the list is reset only by the two events below.
        view!!.smartlayout.setEnableRefresh(false)
        manager = GridLayoutManager(mContext, 3)
        view!!.rv_list.layoutManager = manager
        // no uid passed in: the list starts with an empty placeholder item
        val isEmpty = activity?.intent?.getStringExtra("uid").isNullOrEmpty()
        if (isEmpty){
            list.add(MineTempBean.DataBean.ListBean())
        }
        adapter = MineTempAdapter(mContext,list,R.layout.item_mine_temp)
        view!!.rv_list.adapter = adapter
        view!!.rv_list.addItemDecoration(SpaceItemDecoration(2,2))
        // The first page is fetched here, since initData does nothing.
        getTemp()
    }

    override fun initData() {
    }


    override fun loadMore() {
        page++
        getTemp()
    }

    private fun getTemp() {
        // The intent is read again on every call, so loadMore and the event reloads ask for the
        // same user as the first load.
        val uid =  activity?.intent?.getStringExtra("uid")
        val map = mutableMapOf<String,Any>()
        // without a uid from the intent, the logged-in user's uid is used
        if (uid.isNullOrEmpty()){
            map["uid"] = SPUtils.getString("uid")
        }else{
            map["uid"] = uid
        }
        // Every request sends active as 1, together with the uid and the current page.
        map["active"] = 1
        map["page"] = page
        Model.getObservable(Model.getServer().mineTemp(map), object : CustomObserver<MineTempBean>(mvpView) {
            override fun success(t: MineTempBean) {
                // Rows are appended before the size check, so the placeholder counts too; for the
                // own user the grid stays visible even when the server returns nothing, and the
                // entry view shows only when the list is fully empty.
                list.addAll(t.data.list)
                if (list.size>0){
                    this@MineTempFragment.view!!.smartlayout.visibility = View.VISIBLE
                    this@MineTempFragment.view!!.entry.visibility = View.GONE
                    adapter?.notifyDataSetChanged()
                }else{
                    this@MineTempFragment.view!!.smartlayout.visibility = View.GONE
                    this@MineTempFragment.view!!.entry.visibility = View.VISIBLE
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: ReleaseSucc) {
         // Back to page 1, and for the own user the placeholder is re-added first so it stays at
         // index 0 ahead of the fetched rows.
         page = 1
         list.clear()
         if (activity?.intent?.getStringExtra("uid").isNullOrEmpty())
             list.add(MineTempBean.DataBean.ListBean())
         getTemp()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpDataMinInfo) {
        // Same reset as for ReleaseSucc: page 1, the list cleared, the placeholder re-added for
        // the own user, then a new fetch.
        page = 1
        list.clear()
        if (activity?.intent?.getStringExtra("uid").isNullOrEmpty())
            list.add(MineTempBean.DataBean.ListBean())
        getTemp()
    }

    override fun onDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    override fun initListener() {
    }

}
