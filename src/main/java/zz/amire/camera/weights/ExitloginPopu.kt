package zz.amire.camera.weights

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BasePopuWindow
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import zz.amire.camera.R
import zz.amire.camera.ui.adapters.StringItemAdapter

/**
 * Bottom action sheet: a title row that is an action of its own (e.g. "不保存"), one row per item, and
 * cancel. Every choice closes the sheet and is reported to the listener.
 */
class ExitloginPopu(context: Context) : BasePopuWindow<BasePresenter<IView>, IView>(context, R.layout.popu_exitlogin) {
    private var listener: ClickinterfaceListener? = null
    private var type = 0

    companion object {
        fun instnance(context: Context) = ExitloginPopu(context)
    }

    interface ClickinterfaceListener {
        fun itemClick(pos: Int, type: Int)
        fun title()
        fun close()
    }

    override fun createPresenter(): BasePresenter<IView> = BasePresenter(mvpView)

    override fun initBindHolder(holder: CommonViewHolder) {
        holder.setOnClickListener(R.id.tv_title) { dismiss(); listener?.title() }
        holder.setOnClickListener(R.id.tv_close) { dismiss(); listener?.close() }
    }

    /** Fills the sheet and shows it at the bottom of anchor's window; type comes back with itemClick. */
    fun init(anchor: View, items: MutableList<String>, type: Int, title: String): ExitloginPopu {
        this.type = type
        mHolder.setText(R.id.tv_title, title)
        val rv = mHolder.getView<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = StringItemAdapter(mContext, items, R.layout.item_popu_string).apply {
            setOnItemClickListener { dismiss(); listener?.itemClick(it, this@ExitloginPopu.type) }
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        return this
    }

    fun setClickinterfaceListener(listener: ClickinterfaceListener): ExitloginPopu {
        this.listener = listener
        return this
    }
}
