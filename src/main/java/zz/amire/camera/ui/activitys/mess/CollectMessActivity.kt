/*
 * Shows one of two message lists for the stored uid, chosen by the int extra "type". A value of 0
 * requests LikemessList and retitles the toolbar. Any other value, or a missing extra read as -1,
 * requests CollmessList. Both branches append the result into the list shared with
 * CollectMessAdapter, swap the single item decoration depending on whether anything was loaded,
 * and notify the adapter. A pull-down refresh clears the list and repeats the same request.
 */
package zz.amire.camera.ui.activitys.mess

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.example.kottlinbaselib.beans.responce.CollectMessBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_collect_mess.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.CollectMessAdapter
import zz.amire.camera.ui.base.BaseActivity

class CollectMessActivity : BaseActivity<BasePresenter<IView>, IView>() {

    var adapter: CollectMessAdapter? = null
    /**
     * The adapter keeps a reference to this object, so it must only be mutated in place and never
     * reassigned.
     */
    var list: MutableList<CollectMessBean.DataBean.ListBean> = mutableListOf()

    override fun initView() {
        initRefreshLayout(smartlayout)
        // A missing extra reads as -1. That keeps the layout's own title and, in getData, selects
        // the CollmessList endpoint.
        val clickType = intent.getIntExtra("type", -1)
        if (clickType == 0) {
            customtoolbar.setTitle("点赞")
        }

        val mLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = mLayoutManager
        adapter = CollectMessAdapter(mContext, list, R.layout.item_collect_mess)
        rv_list.adapter = adapter
    }

    override fun downOnRefresh() {
        // Cleared before refetching because the success handlers append. Without this, each
        // refresh would duplicate the items.
        list.clear()
        adapter?.notifyDataSetChanged()
        getData()
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        val map = mutableMapOf<String, Any?>()
        map["uid"] = SPUtils.getString("uid")
        // The extra is read again on every call, so each refresh picks the same endpoint that
        // initView chose the title for.
        val clickType = intent.getIntExtra("type", -1)
        if (clickType == 0) {
            Model.getObservable(Model.getServer().LikemessList(map), object : CustomObserver<CollectMessBean>(mvpView) {
                override fun success(t: CollectMessBean) {
                    list.addAll(t.data.list)
                    // With no items only a zero-size spacing is added. Otherwise the inset
                    // drawable serves as the vertical divider. Either replaces the one an earlier
                    // load added.
                    if (rv_list.itemDecorationCount > 0) rv_list.removeItemDecorationAt(0)
                    if (list.size == 0) {
                        rv_list.addItemDecoration(SpaceItemDecoration(0, 0))
                    } else {
                        rv_list.addItemDecoration(getRecyclerViewDivider(R.drawable.inset_recyclerview_divider))
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
        } else {
            // Handled the same way as the branch above; only the endpoint differs. A change to the
            // list handling has to be made in both branches.
            Model.getObservable(Model.getServer().CollmessList(map), object : CustomObserver<CollectMessBean>(mvpView) {
                override fun success(t: CollectMessBean) {
                    list.addAll(t.data.list)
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
    }


    /**
     * Returns a vertical DividerItemDecoration drawing the given drawable resource between rows.
     */
    fun getRecyclerViewDivider(drawableId: Int): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(resources.getDrawable(drawableId))
        return itemDecoration
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_collect_mess
    }

}
