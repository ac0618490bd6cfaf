/*
 * Shows either a follow list or a fan list for one user, picked from the title extra. initView
 * reads the extras and sets api, and getData later sends api as the endpoint. initData attaches an
 * adapter over the shared list and then calls getData. The server reply is appended to that same
 * list, and the adapter is told to redraw.
 */
package zz.amire.camera.ui.activitys.mine

import android.support.v7.widget.LinearLayoutManager

import com.example.kottlinbaselib.beans.AttFansBean
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.CommItemDecoration
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_attent_and_fans.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.adapters.AttentAndFansAdapter
import zz.amire.camera.ui.base.BaseActivity

class AttentAndFansActivity : BaseActivity<BasePresenter<IView>, IView>() {
    /**
     * The adapter holds this same list. getData only appends to it and never clears it, so each
     * load adds rows to the ones already shown.
     */
    val list: MutableList<AttFansBean.DataBean.ListBean> = mutableListOf()
    var api: String? = null
    var view_uid: String? = null
    var adapter: AttentAndFansAdapter? = null
    override fun getlayoutId(): Int {
        return R.layout.activity_attent_and_fans
    }

    override fun initView() {
        initRefreshLayout(smartlayout)
        val title = intent.getStringExtra("title")
        view_uid=intent.getStringExtra("view_uid")
        // A title containing "关注" selects the follow list. Any other title selects the fan list.
        if (title.contains("关注")) {
            api = "my_follow_list"
        } else {
            api = "my_fans_list"
        }
        customtoolbar.setTitle(title)
    }

    override fun initData() {
        val layoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = layoutManager
        adapter = AttentAndFansAdapter(mContext, list, R.layout.item_attent_fans, intent.getStringExtra("title"))
        rv_list.adapter = adapter
        rv_list.addItemDecoration(CommItemDecoration.createVertical(mContext, resources.getColor(R.color.divider_color), R.dimen.dp_0_5))
        getData()
    }

    private fun getData() {
        val map = mutableMapOf<String, Any>()
        // A missing or empty view_uid is sent as "0". The logged-in uid is sent alongside it in
        // either case.
        if (view_uid.isNullOrEmpty())  map["view_uid"] = "0"
        else map["view_uid"]=view_uid!!
        map["uid"] = SPUtils.getString("uid")
        Model.getObservable(
                Model.getServer().attentFans(api, map),
                object : CustomObserver<AttFansBean>(mvpView) {
                    override fun success(t: AttFansBean) {
                        // The adapter shares this list, so appending and then notifying is enough
                        // to show the new rows.
                        list.addAll(t.data.list)
                        adapter?.notifyDataSetChanged()
                    }

                }
        )
    }
}
