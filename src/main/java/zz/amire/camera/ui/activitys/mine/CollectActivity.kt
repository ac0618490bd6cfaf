/*
 * Shows one collection category's saved items in a three-column grid and lets the user select and
 * delete them or edit the category. initView reads the category id, privacy flag and title from
 * the intent and binds the adapter to the shared list. initData chooses the uid and asks the
 * presenter for data, which returns through tempData. Selection state lives in each entry's
 * isCheck flag, and counts skip the placeholder at index 0. The EventBus subscription opened in
 * initView is closed in onDestroy; UpCollect reloads the grid and DeleteCollect closes the screen.
 */
package zz.amire.camera.ui.activitys.mine

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.beans.eventbus.DeleteCollect
import com.example.kottlinbaselib.beans.eventbus.UpCollect
import com.example.kottlinbaselib.beans.responce.CollectTempBean
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import kotlinx.android.synthetic.main.activity_collect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.CollectTempPresenter
import zz.amire.camera.mvp.views.CollectTempView
import zz.amire.camera.ui.adapters.CollectAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.weights.CollectDialog

class CollectActivity : BaseActivity<CollectTempPresenter, CollectTempView>(), View.OnClickListener, CollectTempView, CollectAdapter.UpPicOnClickListener {
    /**
     * The adapter holds this same list instance, so every change mutates it in place and then
     * notifies the adapter rather than replacing it.
     */
    val list: MutableList<CollectTempBean.DataBean.ListBean> = mutableListOf()
    var collectAdapter: CollectAdapter? = null
    var collName: String = ""
    var cate_id = 0
    var uid = ""
    var tv_right2: TextView? = null
    var tv_right: TextView? = null
    var is_private: Int = 0
    override fun initView() {
        initRefreshLayout(smartlayout)
        EventBus.getDefault().register(this)
        // Falls back to 0 when the intent carries no id.
        cate_id = intent.getIntExtra("id", 0)
        is_private = intent.getIntExtra("is_private", 0)
        collName = intent.getStringExtra("collName")
        customtoolbar.setTitle(collName)
        rv_list.layoutManager = GridLayoutManager(mContext, 3)
        collectAdapter = CollectAdapter(mContext, list, R.layout.item_album)
        collectAdapter!!.setUpPicOnClickListener(this)
        rv_list.adapter = collectAdapter
        rv_list.addItemDecoration(SpaceItemDecoration(2,4))
    }

    override fun initData() {
        uid = intent.getStringExtra("uid")
        // Without a uid in the intent, the stored uid is used. With one, the edit and manage
        // toolbar buttons are hidden before loading.
        if (uid.isNullOrEmpty()) {
            uid = SPUtils.getString("uid")!!
            presenter.getDataList(cate_id, uid)
        } else {
            customtoolbar.getView<TextView>(R.id.tv_right).visibility = View.GONE

            customtoolbar.getView<TextView>(R.id.tv_right2).visibility = View.GONE
            presenter.getDataList(cate_id, uid)

        }

    }

    override fun initListener() {
        // The cached toolbar views are used later by onClick and deleteSucc.
        tv_right2 = customtoolbar.getView<TextView>(R.id.tv_right2)
        tv_right = customtoolbar.getView<TextView>(R.id.tv_right)
        tv_right?.setOnClickListener(this)
        tv_right2?.setOnClickListener(this)
        tv_allcheck?.setOnClickListener(this)
        tv_allcheck?.setOnClickListener(this)
        tv_delete?.setOnClickListener(this)
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_collect
    }

    override fun createPresenter(): CollectTempPresenter {
        return CollectTempPresenter(mvpView)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_delete -> {
                // The presenter receives the whole list, with each entry's isCheck flag showing
                // which entries the user picked.
                presenter.deleteApi(cate_id, list)
            }
            R.id.tv_right2 -> {
                // The selected state of tv_right2 is the manage-mode flag: selected shows the
                // bottom bar, unselected hides it.
                tv_right2?.apply { isSelected = !isSelected }
                if (tv_right2!!.isSelected) {
                    tv_right?.visibility = View.GONE

                    tv_right2?.setBackgroundResource(R.drawable.shape_ciry_appcolor_bg)
                    tv_right2?.text = "完成"
                    tv_right2?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    tv_right2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    rl_bottom.visibility = View.VISIBLE
                } else {
                    // Leaving manage mode clears every flag, so old picks do not carry into the
                    // next session.
                    list.forEach {
                        it.isCheck = false
                    }
                    tv_right?.visibility = View.VISIBLE
                    tv_right2?.setBackgroundResource(android.R.color.transparent)
                    tv_right2?.text = "管理"
                    tv_right2?.setTextColor(ContextCompat.getColor(mContext, R.color.color_7c7c7c))
                    tv_right2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    rl_bottom.visibility = View.GONE

                }
                // Runs after the flags are reset, so the adapter redraws with the new mode and
                // cleared checks.
                collectAdapter?.setCheck(tv_right2!!.isSelected)

            }
            R.id.tv_allcheck -> {
                tv_allcheck.isSelected = !tv_allcheck.isSelected
                if (tv_allcheck.isSelected) {
                    // Starts at 1 to skip the placeholder. With 5 real entries, list.size is 6 and
                    // the label shows 5.
                    for (index in 1 until list.size) {
                        list[index].isCheck = true
                    }
                    tv_allcheck.setText("取消全选(${list.size - 1})")
                } else {
                    for (index in 1 until list.size) {
                        list[index].isCheck = false
                    }
                    tv_allcheck.setText("全选")
                }
                collectAdapter?.notifyDataSetChanged()
            }
            R.id.tv_right -> {
                CollectDialog(mContext).editCollect(collName, cate_id, is_private)


            }

        }
    }

    /**
     * Flips the tapped entry, then recounts checked entries from index 1. If all real entries are
     * checked, select-all turns on and shows the total; otherwise it shows the count. With 4
     * entries and 2 checked, count is 2. With only the placeholder, 0 equals size - 1, so
     * select-all turns on.
     */
    override fun onItemClick(position: Int) {
        list[position].isCheck = !list[position].isCheck
        var count = 0
        list.forEach {

        }
        for (index in 1 until list.size) {
            if (list[index].isCheck) count += 1
        }
        if (count == list.size - 1) {
            tv_allcheck.isSelected = true
            tv_allcheck.setText("取消全选(${list.size - 1})")
        } else {
            tv_allcheck.isSelected = false
            tv_allcheck.setText("全选($count)")

        }
        collectAdapter?.notifyDataSetChanged()
    }

    override fun deleteSucc() {
        // Flips manage mode back, reloads the list and posts DeleteCollect. This activity is
        // registered, so that event also reaches its own handler, which finishes it.
        tv_right2?.apply { isSelected = !isSelected }
        collectAdapter?.setCheck(tv_right2!!.isSelected)
        presenter.getDataList(cate_id, uid)
        EventBus.getDefault().post(DeleteCollect())
    }

    /**
     * Presenter callback that replaces the whole list with freshly loaded data.
     */
    override fun tempData(data: List<CollectTempBean.DataBean.ListBean>) {
        list.clear()
        // Index 0 holds a placeholder item; real entries start at index 1
        list.add(CollectTempBean.DataBean.ListBean())
        list.addAll(data)

        collectAdapter?.notifyDataSetChanged()
    }

    /**
     * Delivered on the main thread, so the handler can update the toolbar directly. A null or
     * empty title keeps the current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpCollect) {
        if (!event.title.isNullOrEmpty()) customtoolbar.setTitle(event.title)
        presenter.getDataList(cate_id, uid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: DeleteCollect) {
      finish()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
