/*
 * Lets the user pick a calling code from a list parsed from the areacodea.json asset, and returns
 * it to the caller. Two RecyclerViews share one screen: recView shows the full list with a header
 * for each initial and an A–Z index bar that jumps to a letter, and rv_search shows a filtered
 * list. Typing in the toolbar search field refills mAreaCodeBeansSearch and changes which views
 * are visible; clearing the text brings back the full list. A tap in either list sends back that
 * entry's tel and name with result code 101 and finishes; back first closes an open search bar.
 */
package zz.amire.camera.ui.activitys.loginregister

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.AreaCodeBean
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.CustomToolBar
import com.example.kottlinbaselib.utils.HideUtil
import com.example.kottlinbaselib.utils.ReadJsonAss
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.CommItemDecoration
import kotlinx.android.synthetic.main.activity_select_area.*
import qdx.indexbarlayout.IndexBar
import qdx.stickyheaderdecoration.NormalDecoration
import zz.amire.camera.R
import zz.amire.camera.ui.adapters.SelectAreaAdapter
import zz.amire.camera.ui.base.BaseActivity

class SelectAreaActivity : BaseActivity<BasePresenter<IView>, IView>() , View.OnClickListener, CustomToolBar.OnRightClickListener {

    /**
     * Full list, replaced whole in initJson; recView positions and index-bar lookups refer to it.
     */
    private var mAreaCodeBeans: MutableList<AreaCodeBean>? = ArrayList()
    /**
     * Filtered results, only cleared and refilled in place, so the instance given to the search
     * adapter in initSearch stays the one being changed.
     */
    private var mAreaCodeBeansSearch: MutableList<AreaCodeBean>? = ArrayList()
    var linearLayoutManager: LinearLayoutManager? = null
    var linearLayoutManagerSearch: LinearLayoutManager? = null
    var selectAreaAdapter: SelectAreaAdapter? = null
    var selectAreaAdapterSearch: SelectAreaAdapter? = null

    override fun initData() {
        initJson()
        initSearch()
    }

    private fun initSearch(){

        linearLayoutManagerSearch = LinearLayoutManager(mContext)
        rv_search.layoutManager = linearLayoutManagerSearch

        rv_search.addItemDecoration(CommItemDecoration.createVertical(mContext, resources.getColor(R.color.divider_color), R.dimen.dp_0_5))

        selectAreaAdapterSearch = SelectAreaAdapter(mContext,mAreaCodeBeansSearch!!,R.layout.item_rec_areacode)

        rv_search.adapter = selectAreaAdapterSearch
    }

    private fun initJson(){
        // Replaces the empty starting list with the entries parsed from the asset, keeping their
        // file order.
        mAreaCodeBeans = JSON.parseArray(ReadJsonAss.getJson(ToastUtil.context, "areacodea.json"), AreaCodeBean::class.java)
        //-------设置右侧IndexBar数据
        val indexArr = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z"
        // Splitting gives 26 one-letter entries, A to Z in order, wrapped in a mutable ArrayList.
        val indexList = ArrayList(indexArr.split(","))

        val decoration = object : NormalDecoration() {
            override fun getHeaderName(pos: Int): String {
                // Header text for a row is that row's initial field.
                return mAreaCodeBeans!![pos].initial
            }
        }
        //indexbar初始化
        index_layout.setIndexBarHeightRatio(0.7f)
        // Normal and selected letters get the same colour, so a touch does not recolour the bar.
        index_layout.indexBar.run {
            setNorTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            setSelTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            setIndexsList(indexList)
        }
        linearLayoutManager = LinearLayoutManager(mContext)
        recView.layoutManager = linearLayoutManager

        recView.addItemDecoration(decoration)

        selectAreaAdapter = SelectAreaAdapter(mContext,mAreaCodeBeans!!,R.layout.item_rec_areacode)

        recView.adapter = selectAreaAdapter
    }

    override fun initView() {
    }

    override fun getlayoutId(): Int  = R.layout.activity_select_area

    override fun initListener() {
        customtoolbar.setOnRightClickListener {
            onRight()
        }
        //indexbar触摸监听
        index_layout.indexBar.setIndexChangeListener(object : IndexBar.IndexChangeListener {

            override fun indexChanged(indexStr: String) {
                //右侧索引文字改变时调用并跳转

                run lit@{
                    // The labelled run block lets the forEach stop at the first entry whose
                    // initial equals the touched letter.
                    mAreaCodeBeans!!.forEachIndexed { index, areaCodeBean ->
                        if (indexStr == areaCodeBean?.initial){
                            //滚动RecyclerView到索引位置
                            linearLayoutManager?.scrollToPositionWithOffset(index, 0)
                            // Leaves the run block after one scroll; if no entry has that initial,
                            // the loop ends with no scroll.
                            return@lit
                        }
                    }
                }

            }

        })
        selectAreaAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItem(position: Int) {
                val intent = Intent()
                // Position indexes the full list, matching what recView shows.
                intent.putExtra("code", mAreaCodeBeans?.get(position)?.tel)
                intent.putExtra("name", mAreaCodeBeans?.get(position)?.name)
                setResult(101, intent)
                finish()
            }
        })
        selectAreaAdapterSearch?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItem(position: Int) {
                val intent = Intent()
                // Position indexes the filtered list, so it matches the row tapped in rv_search,
                // not the full list.
                intent.putExtra("code", mAreaCodeBeansSearch?.get(position)?.tel)
                intent.putExtra("name", mAreaCodeBeansSearch?.get(position)?.name)
                setResult(101, intent)
                finish()
            }
        })
        val editText = customtoolbar.getView(R.id.et_search) as EditText
        editText.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty and restores the full list view.
                val search = s.toString().trim()
                if (search.isEmpty()){
                    HideUtil.closeKeyboard(mContext as SelectAreaActivity)
                    rv_search.visibility = View.GONE
                    recView.visibility = View.VISIBLE
                    tv_unresult.visibility = View.GONE
                    index_layout.visibility = View.VISIBLE
                }else{
                    index_layout.visibility = View.GONE
                    rv_search.visibility = View.VISIBLE
                    recView.visibility = View.GONE

                    mAreaCodeBeansSearch?.clear()
                    // Matches are case-sensitive substring checks on name, then en, then initial;
                    // the else-if chain adds each entry at most once. For example, with search
                    // "an", an entry whose name lacks "an" but whose en contains it is added by
                    // the second branch.
                    mAreaCodeBeans!!.forEach {
                        //匹配的筛选
                        if (it.name.contains(search)){
                            mAreaCodeBeansSearch?.add(it)
                        }else if (it.en.contains(search)){
                            mAreaCodeBeansSearch?.add(it)
                        }else if (it.initial.contains(search)){
                            mAreaCodeBeansSearch?.add(it)
                        }
                    }
                    // With no matches only tv_unresult is shown.
                    selectAreaAdapterSearch?.notifyDataSetChanged()
                    // After the refill, no matches shows tv_unresult in place of rv_search.
                    if (mAreaCodeBeansSearch?.size==0){
                        //无
                        tv_unresult.visibility = View.VISIBLE
                        rv_search.visibility = View.GONE
                    }else{
                        tv_unresult.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
        }
    }

    override fun onRight() {
        // Opens search showing whatever rv_search still holds from the last query.
        rv_search.visibility = View.VISIBLE
        recView.visibility = View.GONE
        index_layout.visibility = View.GONE
        tv_unresult.visibility = View.GONE
        customtoolbar.showSearch()
    }

    override fun onBackPressed() {
        // While the search bar is open, back only hides it; a second back leaves the screen.
        if (customtoolbar.isShowSearch){
            customtoolbar.hindSearch()
        }else{
            super.onBackPressed()
        }
    }

}
