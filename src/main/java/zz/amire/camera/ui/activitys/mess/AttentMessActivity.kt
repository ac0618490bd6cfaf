/*
 * Shows the messages returned by messList for the stored uid in a RecyclerView inside a refresh
 * layout. initView gives AttentMessAdapter a reference to list, and getData appends the server's
 * items into that same object and notifies the adapter. The activity and the adapter therefore
 * share one list. A pull-down refresh clears the list and fetches again. loadMore adds nothing
 * beyond the base class behaviour.
 */
package zz.amire.camera.ui.activitys.mess

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.example.kottlinbaselib.beans.responce.AttMessBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_attent_mess.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.AttentMessAdapter
import zz.amire.camera.ui.base.BaseActivity

class AttentMessActivity : BaseActivity<BasePresenter<IView>, IView>() {
    var adapter: AttentMessAdapter? = null
    /**
     * The adapter holds this same object, so the list must be changed in place. Assigning a new
     * list to this var would leave the adapter drawing the old one.
     */
    var list: MutableList<AttMessBean.DataBean.ListBean> = mutableListOf()

    override fun initView() {
        initRefreshLayout(smartlayout)
        val mLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = mLayoutManager
        adapter = AttentMessAdapter(mContext, list, R.layout.item_attent_mess)
        rv_list.adapter = adapter
    }

    override fun initData() {
        getData()
    }

    override fun downOnRefresh() {
        // Clearing and notifying before the request empties the screen at once. Without the clear,
        // the new result would be appended after the old items and every message would appear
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
        Model.getObservable(Model.getServer().messList(map), object : CustomObserver<AttMessBean>(mvpView) {
            override fun success(t: AttMessBean) {
                // Appends rather than replaces, which is why downOnRefresh clears the list first.
                list.addAll(t.data.list)
                // An empty result gets a zero-size spacing decoration. Otherwise a vertical
                // divider drawn with the inset drawable is used. Either replaces the one an
                // earlier load added.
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
     * Builds a vertical DividerItemDecoration that draws the given drawable resource instead of
     * its default divider line.
     */
    fun getRecyclerViewDivider(drawableId: Int): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(resources.getDrawable(drawableId))
        return itemDecoration
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_attent_mess
    }

}
