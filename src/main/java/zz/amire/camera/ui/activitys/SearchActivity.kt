/*
 * Search entry screen offering three ways to pick a keyword: saved history shown as tappable
 * chips, a server-supplied list of hot keywords, and a text field. Every path starts
 * SerchResultActivity with the keyword under the extra "key". History is stored in the preference
 * "hissearch" as comma-separated text and is rebuilt on each onResume. Clearing history removes
 * that preference and rebuilds the view empty. Hot keywords load once, from initData. Typing flips
 * the action button between two labels, and onClick reads that label to decide between closing and
 * searching.
 */
package zz.amire.camera.ui.activitys

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.beans.responce.HotSearchKeyBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_search.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity

class SearchActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {
    /**
     * History is rebuilt whenever the screen returns to the front, so the chips always match the
     * stored preference.
     */
    override fun onResume() {
        showHis()
        super.onResume()
    }

    private fun showHis() {
        val history = SPUtils.getString("hissearch")
        if (!history.isNullOrEmpty()) {
            // For example, the stored text "a,b" yields two chips, "a" and "b".
            val list = history!!.split(",");
            // Emptying the container first keeps repeated onResume calls from stacking duplicate
            // chips.
            wrap_content.removeAllViews()
            list.forEach { keyword ->
                val view = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_blue, null)
                // The cast means wrap_layout_blue must have a TextView as its root; any other root
                // throws ClassCastException.
                var tv = view as TextView
                tv.text = keyword.toString()
                tv.setOnClickListener {
                    val intent = Intent(mContext, SerchResultActivity::class.java)
                    intent.putExtra("key", keyword)
                    mContext.startActivity(intent)
                }
                wrap_content.addView(tv)
            }
        } else {
            // A missing or empty preference, as after clearing, leaves no chips.
            wrap_content.removeAllViews()
        }
    }

    override fun initData() {
        getHotKey()
    }

    override fun getlayoutId(): Int = R.layout.activity_search

    override fun initView() {
    }

    override fun initListener() {
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed before the check, so input of only spaces counts as empty
                // and gets the same label as an empty field.
                if (s.toString().trim().toString().isNotEmpty()) {
                    tv_search.text = "搜索"
                } else {
                    tv_search.text = "取消"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        tv_search.setOnClickListener(this)
        // Enter starts the search and consumes the event. Other keys return false so the field
        // handles them normally.
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                skipSearch()
                true
            } else {
                false
            }
        }
        iv_clearhis.setOnClickListener {
            // With the key removed, showHis takes its empty branch and clears the chips.
            SPUtils.remove("hissearch")
            showHis();
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search -> {

                // The label set in afterTextChanged picks the branch, so these literals must match
                // it exactly. The finish below runs after either branch.
                if (tv_search.text == "取消") {
                    finish()
                } else {
                    skipSearch()
                }
                finish()
            }
        }
    }

    private fun skipSearch() {
        // A blank or whitespace-only keyword shows a toast and keeps the screen open.
        val keyword = et_search.text.toString().trim().toString()
        if (keyword.isEmpty()) {
            ToastUtil.show("輸入搜索內容")
            return
        }
        val intent = Intent(mContext, SerchResultActivity::class.java)
        intent.putExtra("key", keyword)
        startActivity(intent)
        finish()
    }

    private fun getHotKey() {
        // The list's layout manager, adapter and spacing are installed only on success, so the
        // list stays empty until the response arrives.
        Model.getObservable(Model.getServer().hotSearchKey(10), object : CustomObserver<HotSearchKeyBean>(getMvpView()) {
            override fun success(t: HotSearchKeyBean) {
                for (data in t.data) {
                }
                val manager = LinearLayoutManager(mContext)
                rv_list.layoutManager = manager
                rv_list.adapter = Adapter(mContext, t.data, R.layout.item_tab_text1)
                rv_list.addItemDecoration(SpaceItemDecoration(0, 30));
            }
        })
    }

    /**
     * Binds each hot keyword to the title view and opens the result screen for that keyword on
     * click.
     */
    class Adapter(context: Context, datas: MutableList<HotSearchKeyBean.DataBean>, layoutId: Int) :
            BaseRecyclerAdapter<HotSearchKeyBean.DataBean>(context, datas, layoutId) {
        override fun bindData(holder: CommonViewHolder?, data: HotSearchKeyBean.DataBean?, position: Int) {
            // The !! makes a null keyword throw NullPointerException during binding.
            holder?.setText(R.id.title, data?.keyword!!);
            holder?.setOnClickListener(R.id.title, View.OnClickListener {
                val intent = Intent(mContext, SerchResultActivity::class.java)
                intent.putExtra("key", data?.keyword)
                mContext.startActivity(intent)
            })
        }
    }
}
