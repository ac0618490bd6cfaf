/*
 * Lists grouped media, one row per TreeMap, labelled with the map's first key and the size of that
 * key's list. For example, a key "Camera" holding 12 beans shows "Camera(12)". Tapping the label
 * passes the row position to onItemClickListener.
 */
package zz.amire.albumlibrary.adapters

import android.content.Context
import android.view.View

import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter

import java.util.TreeMap

import zz.amire.albumlibrary.R
import zz.amire.albumlibrary.beans.MediaBean

class ClassAdapter(context: Context, dats: List<TreeMap<String, List<MediaBean>>>, layoutId: Int) : BaseRecyclerAdapter<TreeMap<String, List<MediaBean>>>(context, dats, layoutId) {

    override fun bindData(holder: CommonViewHolder?, data: TreeMap<String, List<MediaBean>>?, position: Int) {
        // Only the first key is read; an empty map makes firstKey throw NoSuchElementException.
        var name = data?.firstKey()
        var size = data?.get(data.firstKey())?.size
        // name!! throws if the bound map is null.
        holder?.setText(R.id.tv_name,"${name!!}($size)")
        holder?.setOnClickListener(R.id.tv_name,object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (onItemClickListener != null) {
                    onItemClickListener?.itemClick(position)
                }
            }
        })
    }

    //item的监听接口
    interface OnItemClickListener {
        fun itemClick(position: Int)
    }

    //暴露给外部监听的成员变量
    var onItemClickListener: OnItemClickListener? = null
}
