/*
 * Shows a paged list of comments for one trend id, with pull-to-refresh and load-more. initView
 * binds an adapter to the shared commList. Each fetch advances commPage, sends uid, trend id and
 * page, and appends the returned rows to that same list before notifying the adapter. A refresh
 * resets the page and empties the list, so the next fetch starts again from the first page.
 */
package zz.amire.camera.ui.activitys

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.example.kottlinbaselib.beans.responce.CommListBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_more_comm.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.CommListAdapter
import zz.amire.camera.ui.base.BaseActivity

class MoreCommActivity : BaseActivity<BasePresenter<IView>, IView>() {

    private var adapterComm: CommListAdapter? = null
    /**
     * Starts at 0 and getCommListData increments it before each request, so the first request
     * sends page 1 and each loadMore sends 2, 3 and so on.
     */
    var commPage = 0
    var trend_id = 0
    /**
     * The same list instance is handed to the adapter in initView, so it is mutated in place and
     * never reassigned.
     */
    private var commList: MutableList<CommListBean.DataBean.ListBean> = ArrayList();
    override fun getlayoutId(): Int = R.layout.activity_more_comm


    override fun initView() {
        // The id arrives under the key "thrend_id", defaults to 0 when absent, and is sent back
        // under that same key in getCommListData.
        trend_id = intent.getIntExtra("thrend_id", 0)
        initRefreshLayout(smartlayout)
        val manager = LinearLayoutManager(mContext!!)
        rv_list.layoutManager = manager
        adapterComm = CommListAdapter(mContext, commList, R.layout.item_comm)
        rv_list.adapter = adapterComm
        rv_list.addItemDecoration(getRecyclerViewDivider(R.drawable.inset_recyclerview_divider));

    }

    override fun initData() {
        getCommListData()
    }

    override fun downOnRefresh() {
        // Resetting the page and clearing the list first makes the fetch ask for page 1 and
        // replace the rows rather than append duplicates.
        commPage = 0
        commList.clear()
        getCommListData()
    }

    override fun loadMore() {
        getCommListData()
    }

    fun getCommListData() {
        commPage++
        val map = mutableMapOf<String, Any>()
        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id", trend_id)
        map.put("page", commPage)
        Model.getObservable(Model.getServer().getCommList(map), object : CustomObserver<CommListBean>(getMvpView()) {
            override fun success(t: CommListBean) {
                // Rows are appended, so a page adds to the list already on screen.
                commList.addAll(t.data.list)
                adapterComm?.notifyDataSetChanged()

            }
        })
    }

    /**
     * Builds a vertical divider drawn with the given drawable.
     */
    fun getRecyclerViewDivider(drawableId: Int): RecyclerView.ItemDecoration {
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(resources.getDrawable(drawableId))
        return decoration
    }

}
