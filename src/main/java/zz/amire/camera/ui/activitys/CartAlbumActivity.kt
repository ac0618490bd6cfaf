/*
 * Shows DescAlbumBean items in a two-column staggered grid, fetched in one request keyed by the
 * saved uid and the thrend_id intent extra. initView wires the refresh layout, grid and adapter
 * around the shared list field. initData and pull-to-refresh both go through getData, which
 * appends results, updates the header count and redraws. Load-more never requests anything and
 * only tells the layout there is no more data.
 */
package zz.amire.camera.ui.activitys

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.example.kottlinbaselib.beans.responce.DescAlbumBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_cart_album.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.CartAlbumAdapter
import zz.amire.camera.ui.base.BaseActivity

class CartAlbumActivity : BaseActivity<BasePresenter<IView>?, IView?>() {
    override fun getlayoutId(): Int {
        return R.layout.activity_cart_album
    }
    var adapter: CartAlbumAdapter? = null
    val  list: MutableList<DescAlbumBean.DataBean> = mutableListOf()
    override fun initView() {
        initRefreshLayout(smartlayout)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_list.layoutManager = manager
        // The adapter keeps this same list instance, so changes to list followed by
        // notifyDataSetChanged are what update the grid.
        adapter = CartAlbumAdapter(mContext, list, R.layout.item_home_find,"cartalbum")
        rv_list.adapter = adapter
        rv_list.addItemDecoration(SpaceItemDecoration(10, 10))
        rv_list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Re-assigns items to the two columns on each scroll state change so the staggered
                // layout is redone from the current item sizes.
                manager.invalidateSpanAssignments()
            }
        })
    }

    override fun initData() {
        getData()
    }

    /**
     * The list comes whole in one answer, so there is no further page to load.
     */
    override fun loadMore() {
        smartlayout.setNoMoreData(true)
        smartlayout.finishLoadMore()
    }

    override fun downOnRefresh() {
        // Cleared first because getData's success handler appends rather than replaces.
        list.clear()
        getData()
    }
    private fun  getData() {
        var  mapParm:MutableMap<String, Any?> = mutableMapOf()
        mapParm.put("uid",SPUtils.getString("uid"))
        mapParm.put("num",50)
        // Falls back to 0 when the launching intent carries no thrend_id.
        mapParm.put("thrend_id",intent.getIntExtra("thrend_id",0))
        Model.getObservable(Model.getServer().getDescAlbum(mapParm!!), object : CustomObserver<DescAlbumBean>(
                mvpView) {
            override fun success(t: DescAlbumBean) {
                // The count comes from this response alone, not from the size of the whole list.
                tv_totalnum.text="为你精选 "+t.data.size+" 条内容"
                // Adds to the list without clearing it; a refresh clears it first.
                list.addAll(t.data)
                adapter?.notifyDataSetChanged()
            }
        })
    }
}
