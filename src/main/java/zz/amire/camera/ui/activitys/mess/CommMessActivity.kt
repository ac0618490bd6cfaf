/*
 * Shows the messages returned by CommmessList for the stored uid in a refreshable RecyclerView.
 * CommMessAdapter is given the list field in initView. getData appends the server's items into
 * that list and notifies the adapter, also replacing the single item decoration according to
 * whether the list is empty. A pull-down refresh clears the list and notifies before fetching
 * again. loadMore only defers to the base class.
 */
package zz.amire.camera.ui.activitys.mess

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.example.kottlinbaselib.beans.responce.CommMessBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_comm_mess.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.CommMessAdapter
import zz.amire.camera.ui.base.BaseActivity

class CommMessActivity : BaseActivity<BasePresenter<IView>, IView>() {

    var adapter: CommMessAdapter? = null
    /**
     * Declared val, so the object handed to the adapter in initView can never be swapped out; only
     * its contents change.
     */
    val list: MutableList<CommMessBean.DataBean.ListBean> = mutableListOf()

    override fun initView() {
        initRefreshLayout(smartlayout)
        val mLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = mLayoutManager
        adapter = CommMessAdapter(mContext, list, R.layout.item_comm_mess)
        rv_list.adapter = adapter
    }

    override fun initData() {
        getData()
    }

    override fun downOnRefresh() {
        // Emptied first because success appends. A refresh without this would show every message
        // twice.
        list.clear()
        adapter?.notifyDataSetChanged()
        getData()
    }

    override fun loadMore() {
        super.loadMore()
    }

    private fun getData() {
        val map = mutableMapOf<String, Any?>()
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().CommmessList(map), object : CustomObserver<CommMessBean>(mvpView) {
            override fun success(t: CommMessBean) {
                // New items go after whatever is already in the list. Nothing here replaces or
                // deduplicates them.
                list.addAll(t.data.list)
                // An empty result gets a zero-size spacing decoration. Otherwise the inset
                // drawable is used as the divider. Either replaces the one an earlier load added.
                if (rv_list.itemDecorationCount > 0) rv_list.removeItemDecorationAt(0)
                if (list.size == 0) {
                    rv_list.addItemDecoration(SpaceItemDecoration(0, 0))
                } else {
                    rv_list.addItemDecoration(getRecyclerViewDivider(R.drawable.inset_recyclerview_divider))
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }


    /**
     * Both the decoration and its drawable come from mContext. setDrawable runs only when the
     * safe-call chain yields a drawable; otherwise the decoration keeps its default divider.
     */
    fun getRecyclerViewDivider(drawableId: Int): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        mContext?.resources?.getDrawable(drawableId)?.let { itemDecoration.setDrawable(it) }
        return itemDecoration
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_comm_mess
    }

}
