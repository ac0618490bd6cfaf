/*
 * A focusable drop-down PopupWindow that lists album folders through ClassAdapter. The popup
 * itself handles item clicks: it forwards the position to an optional listener and then closes.
 */
package zz.amire.albumlibrary.utils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import java.util.TreeMap

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.adapters.ClassAdapter
import zz.amire.albumlibrary.beans.MediaBean

/**
 * 相册文件夹选择弹窗：每行 "文件夹名(张数)"，点一行回调其位置后关闭
 */
class PopuClassUtils(context: Context, data: List<TreeMap<String, List<MediaBean>>>) :
        PopupWindow(LayoutInflater.from(context).inflate(R.layout.popu_class, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true),
        ClassAdapter.OnItemClickListener {
    private var listener: OnSelectPositionListener? = null

    init {
        isOutsideTouchable = true
        // The root of the popu_class layout must be a RecyclerView, or this cast throws.
        val rv = contentView as RecyclerView
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = ClassAdapter(context, data, R.layout.item_class).also { it.onItemClickListener = this }
    }

    /**
     * Returns this so setOnSelectPositionListener can be chained after show.
     */
    fun show(anchor: View): PopuClassUtils {
        showAsDropDown(anchor)
        return this
    }

    fun setOnSelectPositionListener(listener: OnSelectPositionListener) {
        this.listener = listener
    }

    override fun itemClick(position: Int) {
        // The listener is optional; the popup closes whether or not one is set.
        listener?.selectPosition(position)
        dismiss()
    }

    interface OnSelectPositionListener {
        fun selectPosition(position: Int)
    }
}
