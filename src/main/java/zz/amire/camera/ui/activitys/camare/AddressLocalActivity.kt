/*
 * Searches points of interest with the AMap PoiSearch service and hands the chosen place's address
 * back to the caller. initData starts a first search from stored city values. The search button or
 * the Enter key replaces the shared query with the typed keyword, clears the list and resets the
 * page to 1. Pull-to-refresh restarts the current query at page 1, and load-more asks for the next
 * page. Each search result is appended to the list the adapter shows, and tapping an item returns
 * that item's text and closes the screen.
 */
package zz.amire.camera.ui.activitys.camare

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.HideUtil
import com.example.kottlinbaselib.utils.LogUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.ClearEdiTextVIew
import com.example.kottlinbaselib.weight.CommItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import zz.amire.camera.R
import zz.amire.camera.ui.adapters.AddressAdapter
import zz.amire.camera.ui.base.BaseActivity

/**
 * Listens for its own POI search results and for adapter item taps, so every search started here
 * reports back to onPoiSearched.
 */
class AddressLocalActivity : BaseActivity<BasePresenter<IView>, IView>(), PoiSearch.OnPoiSearchListener, BaseRecyclerAdapter.OnItemClickListener {
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
       LogUtils.I("dddd")
    }

    /**
     * Current query, null until initData runs. Each keyword search replaces it, while refresh and
     * load-more only change its page number.
     */
    var query: PoiSearch.Query? = null

    override fun getlayoutId(): Int {
        return R.layout.activity_address_local
    }


    override fun initView() {
        initRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartlayout))

        val manager=LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager=manager
        adapter= AddressAdapter(mContext,list,R.layout.item_address)
        findViewById<RecyclerView>(R.id.rv_list).adapter=adapter
        adapter?.setOnItemClickListener(this)

        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(CommItemDecoration.createVertical(mContext, resources.getColor(R.color.divider_color), R.dimen.dp_0_5))//分距线

    }

    /**
     * Built in initView around the same list instance, so changes to list appear only after
     * notifyDataSetChanged.
     */
    var adapter: AddressAdapter?=null
    val list: MutableList<PoiItem> = ArrayList()
    override fun initData() {
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            val keyword=findViewById<ClearEdiTextVIew>(R.id.et_content).text.toString().trim()
            if (keyword.isEmpty())
            {
                ToastUtil.show("请输入要搜索的内容")
            }else
            {
                // Clearing first keeps old results from staying above the new keyword's results,
                // because onPoiSearched only appends.
                list.clear()
                query = PoiSearch.Query(keyword, "", "")

                query?.pageSize = 20// 设置每页最多返回多少条poiitem
                page = 1
                query?.pageNum = page//设置查询页码
                search()
                HideUtil.closeKeyboard(this)
            }
        }

        intent.getStringExtra("poiaddress")
         // The first search uses the stored city name as the keyword and the stored city code as
         // the city. It runs without the loading indicator that search shows.
         query = PoiSearch.Query(SPUtils.getString("city"), "", SPUtils.getString("citycode"))
        query?.pageSize = 20// 设置每页最多返回多少条poiitem
        query?.pageNum = page//设置查询页码
        val poiSearch = PoiSearch(mContext, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()

        findViewById<ClearEdiTextVIew>(R.id.et_content).setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode== KeyEvent.KEYCODE_ENTER)
                {
                    // key-down and key-up both arrive here; one press searches once
                    if (event?.action != KeyEvent.ACTION_UP) return true
                    val keyword=findViewById<ClearEdiTextVIew>(R.id.et_content).text.toString()
                    if (keyword.isEmpty())
                    {
                        ToastUtil.show("请输入要搜索的内容")
                    }else
                    {
                        list.clear()
                        query = PoiSearch.Query(keyword, "", "")

                        query?.pageSize = 20// 设置每页最多返回多少条poiitem
                        page = 1
                        query?.pageNum = page//设置查询页码
                        search()
                        HideUtil.closeKeyboard(this@AddressLocalActivity)
                    }
                    return true
                }else
                {
                    return false
                }
            }
        })
    }

    /**
     * Builds a new PoiSearch from the current query on every call, so the page and keyword set
     * just before this call decide what is fetched. The loading indicator stays up until
     * onPoiSearched dismisses it.
     */
    fun search()
    {
        showLoading()
        val poi=PoiSearch(mContext,query)
        poi.setOnPoiSearchListener(this)
        poi.searchPOIAsyn()
    }

    /**
     * pos indexes list directly, which matches the adapter because both share the same list.
     */
    override fun onItem(pos: Int) {
        val item = list.get(pos)
        val intent= Intent()
        // The three parts are joined with no separator: province "A", city "B" and title "C" give
        // "ABC".
        intent.putExtra("city",item.provinceName+item.cityName+item.title)
        setResult(101,intent)
        finish()
    }

    /**
     * Clears before fetching page 1 again, so a refresh replaces the rows instead of adding a
     * second copy of them.
     */
    override fun downOnRefresh() {
        list.clear()
        page = 1
        query?.pageNum = page//设置查询页码
        search()
    }

    /**
     * Page 1 becomes 2, and the up to 20 items from page 2 are appended after the first 20 already
     * in list.
     */
    override fun loadMore() {
        page++
        query?.pageNum = page//设置查询页码
        search()
    }

    override fun onPoiSearched(result: PoiResult?, p1: Int) {
        dismissLoading()
        val pois=result?.pois
        // a failed search delivers no result; an empty one has nothing to log
        if (pois == null) return
        if (pois.isNotEmpty()) LogUtils.I(pois[0].toString())
        // Results are always appended. Callers that want a fresh list clear it before calling
        // search.
        list.addAll(pois)
        adapter?.notifyDataSetChanged()
    }
    /**
     * Page number of the current query. It starts at 1, which the first city search in initData
     * also uses.
     */
    private var page = 1;


}
