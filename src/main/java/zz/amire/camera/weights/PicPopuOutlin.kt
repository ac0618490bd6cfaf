/*
 * A popup with a horizontal strip of pictures taken from PicContents.getCreateTempBeans(). It
 * reports taps, deletions and dismissal to an optional PopuPicSelectListener. A tap notifies the
 * listener first and then marks that position as selected in the adapter. A delete removes the
 * entry from the PicContents collection, tells the listener, and refreshes the whole strip. When
 * no listener is set, these events still update the strip but are not reported anywhere.
 */
package zz.amire.camera.weights

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BasePopuWindow
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.adapters.CreateOutLineLarPicAdapter

class PicPopuOutlin(context: Context, contentView: View, width: Int, height: Int) : BasePopuWindow<BasePresenter<IView>, IView>(context, contentView, width, height) {
    override fun createPresenter(): BasePresenter<IView> {
        return BasePresenter(mvpView)
    }

    override fun initBindHolder(holder: CommonViewHolder) {
        var rv_pic = holder.getView<RecyclerView>(R.id.rv_pic)
        var layoutManger = LinearLayoutManager(mContext)
        layoutManger.orientation = LinearLayoutManager.HORIZONTAL
        rv_pic.layoutManager = layoutManger
        var adapter = CreateOutLineLarPicAdapter(mContext, PicContents.getCreateTempBeans(), R.layout.item_beau_pic)
        rv_pic.adapter = adapter
        rv_pic.addItemDecoration(SpaceItemDecoration(5, 0))

        adapter.setOnItemBackListener(object : CreateOutLineLarPicAdapter.OnItemBackListener {
            override fun onItem(pos: Int) {
                listener?.selectIten(pos)
                adapter.setSelectedPos(pos)
            }

            override fun onDelete(pos: Int) {
                // Removes the entry before the listener is called, so the listener sees the
                // collection already shortened. Positions after pos move down by one.
                PicContents.getCreateTempBeans().removeAt(pos)
                listener?.onDelete(pos)
                // Refreshes all items rather than one, because every position after the deleted
                // entry has changed.
                adapter.notifyDataSetChanged()
            }
        })
    }


    override fun onDismiss() {
        // Runs the base dismiss handling before telling the listener.
        super.onDismiss()
        listener?.onDisMiss()
    }

    /**
     * popu对外交互
     */
    interface PopuPicSelectListener {
        fun onDisMiss()

        fun selectIten(taget: Int)

        fun onDelete(target: Int)
    }

    var listener: PopuPicSelectListener? = null
    fun setPopuPicSelectListener(listener: PopuPicSelectListener) {
        this.listener = listener
    }
}
