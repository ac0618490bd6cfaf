/*
 * Binds a grid of MediaBean thumbnails where position 0 always shows a fixed icon with no check
 * box. Every other cell loads its path through GlideUtils and shows a check box that mirrors
 * isCheck. Tapping the image reports the image view and position. Tapping the check box toggles
 * isCheck, reports select or remove, and then redraws the whole list.
 */
package zz.amire.albumlibrary.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.ToastUtil

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.beans.MediaBean
import zz.amire.albumlibrary.utils.AlbumContens

class PictureAdapter(context: Context, data: List<MediaBean>, layoutId: Int) : BaseRecyclerAdapter<MediaBean>(context, data, layoutId) {
    override fun bindData(holder: CommonViewHolder?, data: MediaBean?, position: Int) {
        val cbView = holder?.getView<TextView>(R.id.cb_check)
        if (position == 0) {
            holder?.getView<ImageView>(R.id.iv_pic)?.setImageResource(R.mipmap.icon_a90)
            holder?.setViewVisibility(R.id.cb_check, View.GONE)
        } else {
            holder?.setViewVisibility(R.id.cb_check, View.VISIBLE)
            // isCheck!! throws if the bean or its flag is null.
            cbView?.isSelected = data?.isCheck!!
            GlideUtils.show(mContext,holder?.getView<ImageView>(R.id.iv_pic),dataList[position].path)
        }
        holder?.setOnClickListener(R.id.iv_pic,object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (onItemClickListener != null) {
                    onItemClickListener?.itemClick(holder.getView<ImageView>(R.id.iv_pic), position)
                }
            }
        })
        cbView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // When maxNum is 9 and currNum is 9, tapping an unchecked item only shows the
                // toast. A checked item can still be unchecked. This adapter only reads currNum,
                // so the select/remove handler must keep it current.
                if (AlbumContens.currNum == AlbumContens.maxNum && !(data?.isCheck!!)) {
                    ToastUtil.show("最多选择" + AlbumContens.maxNum + "个图片")
                    return
                }
                // The flag is flipped before notifying, so select sees isCheck true and remove
                // sees false.
                data?.isCheck = !data?.isCheck!!
                if (onSelectlistener != null) {
                    if (data.isCheck!!) {
                        onSelectlistener?.select(position)
                    } else {

                        onSelectlistener?.remove(position)
                    }
                }
                // A full refresh rebinds every cell so all check boxes reflect the new state.
                notifyDataSetChanged()
            }
        })
    }

    interface OnSelectlistener {
        fun select(pos: Int)
        fun remove(pos: Int)
    }

    interface OnItemClickListener {
        fun itemClick(view: View, position: Int)
    }

    //暴露给外部监听的成员变量
    var onItemClickListener: OnItemClickListener? = null
    var onSelectlistener: OnSelectlistener? = null
}
