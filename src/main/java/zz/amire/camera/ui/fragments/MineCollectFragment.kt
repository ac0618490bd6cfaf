/*
 * Shows collect folders in a two-column grid, either the current user's or, when the hosting
 * activity's intent carries a non-empty "uid" extra, that other user's. Each load goes through the
 * presenter, which returns results through collectData. collectData rebuilds the list and adapter
 * every time and toggles between the grid and an empty-state view. UpCollect, DeleteCollect and
 * UpDataMinInfo events refetch directly, and LoginSucc refetches via downOnRefresh.
 */
package zz.amire.camera.ui.fragments

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.example.kottlinbaselib.beans.eventbus.DeleteCollect
import com.example.kottlinbaselib.beans.eventbus.LoginSucc
import com.example.kottlinbaselib.beans.eventbus.UpCollect
import com.example.kottlinbaselib.beans.eventbus.UpDataMinInfo
import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.CollFraagmentPresenter
import zz.amire.camera.mvp.views.CollectFragmentView
import zz.amire.camera.ui.adapters.MineCollectAdapter
import zz.amire.camera.ui.base.BaseFragment
import zz.amire.camera.weights.CollectDialog

class  MineCollectFragment:BaseFragment<CollFraagmentPresenter,CollectFragmentView>(),CollectFragmentView{
    override fun getlayoutId(): Int {
        // Reuses the layout MineAlbumFragment inflates.
        return R.layout.fragment_mine_album
    }
    override fun initView(rootView: View?) {
        EventBus.getDefault().register(this)
        val manager = GridLayoutManager(mContext,2)
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager
    }
    override fun initData() {
       // Sets the empty-state prompt; tapping the empty-state area opens CollectDialog's create
       // flow.
       requireView().findViewById<TextView>(R.id.tv_entrytext).setText("快来创建你的收藏夹吧")
        val stringExtra = activity?.intent?.getStringExtra("uid")
        // A null or empty extra means the current user's own folders; any other value is passed on
        // as the other user's id.
        if (stringExtra.isNullOrEmpty()){
            presenter.getCollectList()
        }else{
            presenter.getCollectListOther(stringExtra)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_entry).setOnClickListener {
            CollectDialog(mContext).createCollect()
        }
    }
    /**
     * Calls the base refresh first, then repeats the same own-or-other choice as initData.
     */
    override fun downOnRefresh() {
        super.downOnRefresh()
        val stringExtra = activity?.intent?.getStringExtra("uid")
        if (stringExtra.isNullOrEmpty()){
            presenter.getCollectList()
        }else{
            presenter.getCollectListOther(stringExtra)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessge(event: UpCollect){
        list.clear()

        val stringExtra = activity?.intent?.getStringExtra("uid")
        if (stringExtra.isNullOrEmpty()){
            presenter.getCollectList()
        }else{
            presenter.getCollectListOther(stringExtra)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: LoginSucc){
        // Reuses the refresh path so the list reloads after login.
        downOnRefresh()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: DeleteCollect){
        list.clear()
        val stringExtra = activity?.intent?.getStringExtra("uid")
        if (stringExtra.isNullOrEmpty()){
            presenter.getCollectList()
        }else{
            presenter.getCollectListOther(stringExtra)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpDataMinInfo){
        list.clear()
        val stringExtra = activity?.intent?.getStringExtra("uid")
        if (stringExtra.isNullOrEmpty()){
            presenter.getCollectList()
        }else{
            presenter.getCollectListOther(stringExtra)
        }
    }
    /**
     * Rebuilt on each collectData call; clearing it before a fetch has no effect on what the next
     * result shows.
     */
    val list = ArrayList<CollectListBen.DataBean>()
    var adapter :MineCollectAdapter? = null
    /**
     * Own list example: 3 folders give 4 entries, with a blank DataBean at index 0; another user's
     * 3 folders give exactly 3. With empty data the own list still holds the blank entry, but the
     * grid is hidden.
     */
    override fun collectData(data: List<CollectListBen.DataBean>) {
        list.clear()
       // Empty data shows the empty-state view in place of the list.
       requireView().findViewById<RecyclerView>(R.id.rv_list).visibility = if (data.size==0) View.GONE else View.VISIBLE
       requireView().findViewById<View>(R.id.entry).visibility = if (data.size==0) View.VISIBLE else View.GONE
        val stringExtra = activity?.intent?.getStringExtra("uid")
        if (stringExtra.isNullOrEmpty()){
            list.add(CollectListBen.DataBean())
        }
        list.addAll(data)
        requireView().findViewById<RecyclerView>(R.id.rv_list).removeItemDecoration(SpaceItemDecoration(3,0))
        // A new adapter is made on every delivery, with true passed as its last argument.
        adapter = MineCollectAdapter(mContext,list,R.layout.item_mine_collect,true )
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Spacing is added only when the RecyclerView has no decoration yet, so repeated
        // deliveries don't stack spacing.
        if (requireView().findViewById<RecyclerView>(R.id.rv_list).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(SpaceItemDecoration(3,0))
        }

    }
    override fun createPresenter(): CollFraagmentPresenter {
        // The presenter gets this fragment's mvpView, which is how it reaches collectData.
        return  CollFraagmentPresenter(mvpView)
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
