/*
 * Shows a photo album in a RecyclerView: position 0 is a header with the user's avatar, nickname
 * and a picture count, position 1 is an upload tile, and later positions are pictures from
 * dataList. The header has its own layout, chosen through getItemViewType and onCreateViewHolder.
 * The upload tile and the pictures share layoutId, and bindData switches which inner views are
 * shown. The isSelect flag, changed through setCheck, decides whether picture rows show a check
 * flag and pass taps to upPicOnClickListener.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.kottlinbaselib.beans.responce.AlbumPicBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils

import zz.amire.camera.R

/** 相册图片适配器：第一项为头部，第二项为上传入口
 */
class AlbumAdapter(context: Context, data: MutableList<AlbumPicBean.DataBean.ListBean>, layoutId: Int) :
        BaseRecyclerAdapter<AlbumPicBean.DataBean.ListBean>(context, data, layoutId) {

    /**
     * When true, picture rows show tv_select_flag and pass taps to onItemClick; when false, the
     * flag is hidden and taps do nothing.
     */
    var isSelect: Boolean = false

    var upPicOnClickListener: UpPicOnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {

        if (viewType == 0) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.head_album, parent, false)
            val holder = CommonViewHolder(view)
            holder.setText(R.id.tv_desc, "快去选择图片吧~")
            // ll_root in the header is shown only while dataList is empty.
            holder.setViewVisibility(R.id.ll_root, if (dataList.size == 0) View.VISIBLE else View.GONE)
            return holder
        }
        val view = layoutInflater.inflate(layoutId, parent, false)
        return CommonViewHolder(view)
    }

    override fun bindData(holder: CommonViewHolder?, data: AlbumPicBean.DataBean.ListBean?, position: Int) {
        if (position==0){
            GlideUtils.showHead(mContext, holder?.getView(R.id.iv_head), SPUtils.getString("avatar"))
            holder?.setText(R.id.tv_username, SPUtils.getString("nickname")!!)
            // This is set again here because a header holder is created once and then rebound as
            // dataList changes.
            holder?.setViewVisibility(R.id.ll_root, if (dataList.size == 0) View.VISIBLE else View.GONE)
            // The count leaves out the two leading entries, so with 5 entries in dataList it shows
            // 3.
            holder?.setText(R.id.tv_albumnum, (dataList.size-2).toString())
            return
        }
        else if(position==1){
            // Position 1 uses the picture layout, with rl_create shown in place of rl_pic.
            holder?.setViewVisibility(R.id.rl_create, View.VISIBLE)
            holder?.setViewVisibility(R.id.rl_pic, View.GONE)

            val view: View? = holder?.getView<RelativeLayout>(R.id.rl_create)
            // The height is 0.33 of DensityUtil.getPW; with a value of 1080 the tile is 356 tall.
            view?.let { it.layoutParams = DensityUtil.setViewHeight(it, (DensityUtil.getPW(mContext) * 0.33).toInt()) }
            view?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if (upPicOnClickListener!=null){
                        upPicOnClickListener!!.upPic()
                    }
                }
            })
            return
        }
        // A holder that once showed the upload tile can be reused for a picture, so both views are
        // set again here.
        holder?.setViewVisibility(R.id.rl_create, View.GONE)
        holder?.setViewVisibility(R.id.rl_pic, View.VISIBLE)
        val imageView: ImageView? =holder?.getView(R.id.iv_pic)
        imageView?.layoutParams =DensityUtil.setViewHeight(imageView!!, (DensityUtil.getPW(mContext) * 0.33).toInt())

        if (isSelect){
            // data.isCheck is read only in select mode.
            holder?.getView<TextView>(R.id.tv_select_flag)?.isSelected = data?.isCheck!!
            holder?.getView<TextView>(R.id.tv_select_flag)?.visibility = View.VISIBLE
        }else{
            holder?.getView<TextView>(R.id.tv_select_flag)?.visibility = View.GONE
        }
        // The listener keeps the position from bind time, and that same number indexes dataList.
        holder?.setOnClickListener(R.id.rl_root, object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (isSelect){
                    if (upPicOnClickListener!=null){
                        upPicOnClickListener!!.onItemClick(position)
                    }
                }
            }
        })

        GlideUtils.show(mContext, holder?.getView(R.id.iv_pic), data?.image_url)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With a 3-span grid, the header fills a whole row and every other item sits
                    // three to a row.
                    return if (getItemViewType(position) == 0) 3 else 1
                }
            }
        }
    }

    /**
     * 数据为空时仍保留头部一项
     */
    override fun getItemCount(): Int {
        // With an empty dataList only the header exists and there is no upload tile. Otherwise the
        // count equals dataList.size, and the first two entries sit under the header and the tile
        // and are never drawn as pictures.
        return if (dataList.size == 0) 1 else dataList.size
    }

    /**
     * 更新选中状态
     */
    fun setCheck(selected: Boolean) {
        isSelect = selected
        // notifyDataSetChanged rebinds every row, so each picture's flag and tap handling follow
        // the new mode.
        notifyDataSetChanged()
    }

    /**
     * upPic fires from the tile at position 1; onItemClick fires from picture rows only while
     * isSelect is true.
     */
    interface UpPicOnClickListener {
        fun upPic()
        fun onItemClick(position: Int)
    }

    /**
     * Only position 0 gets type 0, which picks head_album in onCreateViewHolder and the full-row
     * span.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
}
