/*
 * Bottom popup that lists the user's collections and files a trend into the one tapped.
 * Construction inflates popu_collect, sets up dismissal and calls initBindHolder, which registers
 * with EventBus and asks the presenter for the list. The presenter answers through collectData,
 * which fills the grid. A tap on a collection calls collect, whose result arrives in
 * collectResult. UpCollect events re-fetch the list while the popup is registered, and onDismiss
 * unregisters it.
 */
package zz.amire.camera.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.example.kottlinbaselib.beans.eventbus.CollectSuccess
import com.example.kottlinbaselib.beans.eventbus.UpCollect
import com.example.kottlinbaselib.beans.eventbus.UpMineFragment
import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BasePopuWindow
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zz.amire.camera.R
import zz.amire.camera.mvp.presenters.CollectPopuPresenter
import zz.amire.camera.mvp.views.CollectPopuView
import zz.amire.camera.ui.adapters.PopuCollectAdapter
import zz.amire.camera.weights.CollectDialog

class CollectPopuwindow(context: Context, trend_id: Int, activi: Int) :
    BasePopuWindow<CollectPopuPresenter, CollectPopuView>(context), CollectPopuView {

    var adapter: PopuCollectAdapter? = null

    val list: MutableList<CollectListBen.DataBean> = mutableListOf()

    /**
     * These defaults run before the init block, which then overwrites them with the constructor
     * arguments; moving init above these declarations would let the defaults win.
     */
    var trend_id: Int = 0

    /**
     * Not read locally; it is forwarded unchanged in the CollectSuccess event.
     */
    var activi: Int = 1

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popu_collect, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(contentView)
        isFocusable = true
        isOutsideTouchable = true
        this.trend_id = trend_id
        this.activi = activi
        mHolder = CommonViewHolder(contentView)
        setBackgroundDrawable(ColorDrawable(0x0000))
        setOnDismissListener(this)

        // Touching above the bottom panel closes the popup
        mHolder.getView<RelativeLayout>(R.id.ll_root)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // event.y is measured within ll_root, and ll_bottom's y is its top offset
                    // inside its parent, so the comparison holds when ll_bottom sits directly in
                    // ll_root.
                    val y = mHolder.getView<LinearLayout>(R.id.ll_bottom).y

                    if (event.y < y) {
                        dismiss()
                    }
                    // Returning false leaves the touch unconsumed, so other handling on ll_root
                    // still receives it.
                    return false
                }

            })



        // init calls this once, so the EventBus registration and the first list request happen
        // once per popup instance.
        initBindHolder(mHolder)
    }

    override fun createPresenter(): CollectPopuPresenter {
        return CollectPopuPresenter(getMvpView())
    }

    override fun initBindHolder(holder: CommonViewHolder) {
        EventBus.getDefault().register(this)

        // Opens CollectDialog to create a collection; the popup's list is refreshed only when an
        // UpCollect event arrives.
        holder.setOnClickListener(R.id.tv_creaate, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CollectDialog(mContext).createCollect()
            }

        })

        getPresenter().getCollectList()
    }

    override fun collectResult(data: TrendLikeBean.DataBean?) {
        ToastUtil.show(data?.message!!)
        // Two events go out before the popup closes, and closing runs onDismiss, which unregisters
        // from EventBus.
        EventBus.getDefault()
            .post(CollectSuccess(data.type, activi))
        EventBus.getDefault().post(UpMineFragment())
        dismiss()
    }

    override fun collectData(data: MutableList<CollectListBen.DataBean>) {
        val ll_entry: LinearLayout = mHolder.getView<LinearLayout>(R.id.ll_entry)
        val rv_list = mHolder.getView<GridView>(R.id.rv_list)
        // An empty list shows the ll_entry prompt instead of the grid, and tapping the prompt
        // opens the same creation dialog as tv_creaate.
        if (data.size == 0) {
            ll_entry.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            ll_entry.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }

        ll_entry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                CollectDialog(mContext).createCollect()
            }

        })

        // A new adapter is built on every call, so a refresh after UpCollect replaces the grid
        // contents rather than appending to them.
        adapter = PopuCollectAdapter(mContext, data)
        rv_list.adapter = adapter

        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItem(position: Int) {
                // position indexes the same data list the adapter was built from, so it maps to
                // the tapped collection's id.
                getPresenter().collect(trend_id, data.get(position).id)
            }
        })
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the later collectData call
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UpCollect) {

        getPresenter().getCollectList()

    }

    /**
     * Unregistering here pairs with the registration in initBindHolder; without it, EventBus would
     * keep a reference to this popup after it closes.
     */
    override fun onDismiss() {
        EventBus.getDefault().unregister(this)
        super.onDismiss()
    }
}
