/*
 * Shows a collection's pictures in a grid, with a header row at position 0, and switches between
 * browsing and selecting. getItemViewType marks position 0 as the header, and getItemCount keeps
 * that row even for an empty list. The span lookup set on attach stretches the header across the
 * grid. In browse mode a tap opens TrendDescActivity; after setCheck(true), taps go to
 * UpPicOnClickListener and each picture shows a check marker.
 */
package zz.amire.camera.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.CollectTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.TrendDescActivity

class CollectAdapter(context: Context, data: List<CollectTempBean.DataBean.ListBean>, layoutId: Int) : BaseRecyclerAdapter<CollectTempBean.DataBean.ListBean>(context, data, layoutId) {
    var isSelect: Boolean = false
    private var upPicOnClickListener: UpPicOnClickListener? = null
    fun setUpPicOnClickListener(l: UpPicOnClickListener) { upPicOnClickListener = l }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        var holder: CommonViewHolder? = null

        // Header row: its album name is the collName extra of the host's intent, so mContext must
        // be an Activity or the cast throws.
        if (viewType == 0) {//head
            val root = LayoutInflater.from(mContext).inflate(R.layout.head_album, parent, false)
            holder = CommonViewHolder(root)

            holder.setText(R.id.tv_albumname,(mContext as Activity).getIntent().getStringExtra("collName"))
            holder.setText(R.id.tv_dec, "快去选择图片吧~")
            holder.setViewVisibility(R.id.ll_empty, if (dataList.size != 0) View.GONE else View.VISIBLE)
        } else {
            val root = layoutInflater.inflate(layoutId, parent, false)
            holder = CommonViewHolder(root)
        }
        return holder
    }

    override fun bindData(holder: CommonViewHolder?, data: CollectTempBean.DataBean.ListBean?, position: Int) {
        if (position == 0) {
            GlideUtils.showHead(mContext, holder?.getView(R.id.tv_header_image), SPUtils.getString("avatar"))
            holder?.setText(R.id.tv_nickname, SPUtils.getString("nickname")!!)
            holder?.setText(R.id.tv_class, "收藏")
            holder?.setViewVisibility(R.id.ll_empty, if (dataList.size != 0) View.GONE else View.VISIBLE)
            // The count leaves out one entry: 10 entries in dataList show 9, matching the picture
            // rows at positions 1 to 9.
            holder?.setText(R.id.tv_albumnum, (dataList.size - 1).toString() + "")
        } else {
            val iv = holder?.getView<ImageView>(R.id.iv_pic)
            if (iv != null) {
                // Picture height is 0.33 times DensityUtil.getPW(mContext), cut to an Int: a value
                // of 1080 gives 356.
                iv.layoutParams = DensityUtil.setViewHeight(iv, (DensityUtil.getPW(mContext).toDouble().times(0.33)).toInt())
            }
            // The check marker is visible only in selection mode, where its selected state mirrors
            // the entry's isCheck flag.
            if (isSelect) {
                holder?.getView<TextView>(R.id.tv_info_check)?.isSelected = data?.isCheck!!
                holder?.getView<TextView>(R.id.tv_info_check)?.visibility = View.VISIBLE
            } else {
                holder?.getView<TextView>(R.id.tv_info_check)?.visibility = View.GONE
            }
            // The tap uses the position captured at bind time. In selection mode it is passed on
            // only if a listener was set; otherwise it opens the detail screen with the entry id
            // and a TrendDataUp holding that position and type 1.
            holder?.setOnClickListener(R.id.rl_root, View.OnClickListener {
                if (isSelect) {
                    if (upPicOnClickListener != null)
                        upPicOnClickListener!!.onItemClick(position)
                } else {
                    val intent = Intent(mContext, TrendDescActivity::class.java)
                    intent.putExtra("thrend_id", data?.id)
                    val upData = TrendDataUp()
                    upData.position = position
                    upData.type = 1
                    intent.putExtra("eventData", upData)
                    mContext.startActivity(intent)
                }
            })

            GlideUtils.show(mContext, holder?.getView(R.id.iv_pic), data?.thum)
        }
    }

    interface UpPicOnClickListener {
        fun onItemClick(position: Int)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val manager = recyclerView.layoutManager

        // Only a GridLayoutManager gets the lookup: the header takes 3 spans and other rows take
        // 1, so the grid is expected to have 3 columns.
        if (manager is GridLayoutManager) {
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == 0)//头部占满3列
                        3
                    else
                        1
                }
            })
        }

    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, so the header and its empty-state view are shown.
        return if (dataList.size == 0) 1 else dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Every row is redrawn because each bound row's marker and tap behaviour depend on isSelect.
     */
    fun setCheck(selected: Boolean) {
        this.isSelect = selected
        notifyDataSetChanged()
    }

}
