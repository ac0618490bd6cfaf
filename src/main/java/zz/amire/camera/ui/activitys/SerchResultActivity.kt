/*
 * Runs a keyword search and shows the results in a two-column staggered grid with refresh and
 * load-more. The keyword arrives as the "key" intent extra, is put into the search box and added
 * to a comma-separated history kept in SPUtils, and then searchData sends keyword, page and uid to
 * the server and appends the rows it gets back to list, which is handed to the adapter.
 * downOnRefresh resets list and page together, while loadMore only steps page. EventBus like
 * updates patch rows in place, so the register call in initView is paired with the unregister call
 * in onDestroy.
 */
package zz.amire.camera.ui.activitys

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.ClearEdiTextVIew
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.SearchResultAdapter
import zz.amire.camera.ui.base.BaseActivity

class SerchResultActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {

    /**
     * Result rows in display order; event positions and adapter notifications both index into this
     * list.
     */
    val list = mutableListOf<HomdeFindBean.DataBean.ListBean>()
    var adapter: SearchResultAdapter? = null
    /**
     * Page number sent with each request; it starts at 1 and searchData steps it back after an
     * empty page.
     */
    var page = 1

    override fun initView() {
        EventBus.getDefault().register(this)
        val smartLayout = findViewById<SmartRefreshLayout>(R.id.smartlayout)
        initRefreshLayout(smartLayout)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val rv_list = findViewById<RecyclerView>(R.id.rv_list)
        rv_list.layoutManager = layoutManager
        adapter = SearchResultAdapter(mContext, list, R.layout.item_home_find, "search")
        rv_list.adapter = adapter

        // Spacing is added only when no decoration is attached, so running initView again on the
        // same RecyclerView does not stack the gaps.
        if (findViewById<RecyclerView>(R.id.rv_list).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_list)
                .addItemDecoration(SpaceItemDecoration(5, 10))
        }
    }

    override fun initData() {
        val key = intent.getStringExtra("key")
        findViewById<ClearEdiTextVIew>(R.id.et_search).setText(key)
        val hissearch = SPUtils.getString("hissearch")
        if (hissearch.isNullOrEmpty()) {
            SPUtils.save("hissearch", key)
        } else {
            // The history is one comma-joined string. With "a,b,c" and key "d", "a,b,c,d" is
            // saved; with key "b", the stored string is saved unchanged, so a trimmed copy is also
            // discarded in that case.
            val split = hissearch.split(",").toMutableList()
            // keep the search history short by dropping the oldest entry
            if (split.size >= 9) {
                split.removeAt(0)
            }
            // Presence is checked after the oldest entry is dropped, so a key that was the dropped
            // entry is appended again at the end.
            val newHisearch = if (split.contains(key)) {
                hissearch
            } else {
                "${split.joinToString(",")},$key"
            }
            SPUtils.save("hissearch", newHisearch)
        }
        // The first request reads the keyword from the search box, which was just filled from the
        // intent.
        searchData()
    }

    override fun initListener() {
        findViewById<ClearEdiTextVIew>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val s = editable.toString()
                if (s.trim().isNotEmpty()) {
                    // The button label follows the input: one text when there is non-blank input,
                    // and the other when it is blank. onClick compares against the blank-input
                    // label.
                    findViewById<TextView>(R.id.tv_search).text = "搜索"
                } else {
                    findViewById<TextView>(R.id.tv_search).text = "取消"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        findViewById<ClearEdiTextVIew>(R.id.et_search).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter starts a fresh search from page 1. Returning true marks the key as
                // handled, and other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    downOnRefresh()
                    return true
                }
                return false
            }
        })
    }

    override fun loadMore() {
        // The page is raised before the request; success steps it back if that page comes back
        // empty.
        page++
        searchData()
    }

    override fun downOnRefresh() {
        // The list is told at once, so rows of the last search go even when this one finds none.
        list.clear()
        adapter?.notifyDataSetChanged()
        page = 1
        // The end the last search reached does not hold for this one.
        findViewById<SmartRefreshLayout>(R.id.smartlayout).setNoMoreData(false)
        searchData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: TrendDataUp) {
        // Only events with type 3 are applied, and event.position is used directly as an index
        // into list, so it must refer to this screen's rows.
        if (event.type == 3) {
            list[event.position].is_like = event.isLike
            list[event.position].like_total = event.likeCount
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Unregistering here balances the register call in initView, so EventBus stops delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun searchData() {
        // The keyword comes from the box, not the intent, so a refresh after editing searches the
        // new text.
        val keyword = findViewById<ClearEdiTextVIew>(R.id.et_search).text.toString().trim()
        val params = mutableMapOf<String, Any>()
        params["keyword"] = keyword
        params["page"] = page
        params["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().searchData(params), object : CustomObserver<HomdeFindBean>(mvpView) {

            override fun success(t: HomdeFindBean) {
                // An empty page ends paging; page is stepped back, never below 1, so the next
                // load-more asks for the same page again.
                if (t.data.list == null || t.data.list.isEmpty()) {
                    findViewById<SmartRefreshLayout>(R.id.smartlayout).setNoMoreData(true)
                    if (page > 1) page--
                    return
                }

                // Size is taken before addAll so the insert range starts at the first new item: 20
                // old plus 10 new inserts positions 20..29. Page 1 may hold fewer rows than the
                // last search, so the whole list is rebound.
                val oldSize = list.size
                list.addAll(t.data.list)
                if (page == 1) {
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.notifyItemRangeInserted(oldSize, t.data.list.size)
                }
            }
        })
    }

    override fun getlayoutId(): Int = R.layout.activity_serch_result

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search -> {
                // A blank box shows the label compared here, so the button closes the screen;
                // otherwise it runs a new search.
                if (findViewById<TextView>(R.id.tv_search).text == "取消") {
                    finish()
                } else {
                    downOnRefresh()
                }
            }
        }
    }
}
