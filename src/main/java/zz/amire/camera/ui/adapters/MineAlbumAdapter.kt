/*
 * Lists the user's albums, with the first row given over to a create-album tile. An empty list is
 * still reported as one row of view type 0. That row is built from item_entry_layout with a hint
 * text and an entry image that opens AlbumDialog.createAlbum. When there is data, every row is
 * type 1 and inflated from the adapter's own layout. In bindData, position 0 shows the create tile
 * and hides the picture block, while later rows show the album at that position and open it on
 * tap.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.kottlinbaselib.beans.responce.MineAlbumClassBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.mine.AlbumActivity
import zz.amire.camera.weights.AlbumDialog

class MineAlbumAdapter(
        context: Context,
        datas: List<MineAlbumClassBean.DataBean.ListBean>,
        layoutId: Int
) : BaseRecyclerAdapter<MineAlbumClassBean.DataBean.ListBean>(
        context,
        datas,
        layoutId
) {

    /**
     * Returning 1 for an empty list keeps the placeholder row on screen.
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }

    }


    /**
     * Type 0 is used only when there is no data, which routes onCreateViewHolder to the
     * placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList.size == 0) {
            0
        } else {

            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return if (viewType == 0) {
            val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_entry_layout, parent, false)
            val viewHolder = CommonViewHolder(view)
            viewHolder.setOnClickListener(R.id.iv_entry, object : View.OnClickListener {
                override fun onClick(v: View) {
                    AlbumDialog(mContext).createAlbum()
                }
            })
            viewHolder.setText(R.id.tv_tips, "去添加你的相册吧~")
            viewHolder
        } else {
            // Album rows use the layout id given to the constructor.
            val view = layoutInflater.inflate(layoutId, parent, false)
            CommonViewHolder(view)
        }

    }


    override fun bindData(holder: CommonViewHolder?, data: MineAlbumClassBean.DataBean.ListBean?, position: Int) {
        if (position == 0) {
            holder?.setViewVisibility(R.id.rl_create, View.VISIBLE)
            holder?.setViewVisibility(R.id.ll_pic, View.GONE)
            holder?.getView<RelativeLayout>(R.id.rl_create)?.let {
                // The tile height is 45% of DensityUtil.getPW(mContext); for a value of 1080 that
                // is 486, truncated by toInt.
                val widthPixels = DensityUtil.getPW(mContext)

                it.layoutParams = DensityUtil.setViewHeight(it, (widthPixels * 0.45).toInt())
            }

            holder?.getView<RelativeLayout>(R.id.rl_create)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AlbumDialog(mContext).createAlbum()
                }
            })
        } else {
            holder?.setViewVisibility(R.id.rl_create, View.GONE)
            holder?.setViewVisibility(R.id.ll_pic, View.VISIBLE)
            holder?.getView<ImageView>(R.id.iv_pic)?.let {
                val widthPixels = DensityUtil.getPW(mContext)

                it.layoutParams = DensityUtil.setViewHeight(it, (widthPixels * 0.45).toInt())
            }
            GlideUtils.show(mContext, holder?.getView<ImageView>(R.id.iv_pic), data?.thumb)
            // The album name is asserted non-null here, so a missing name throws.
            holder?.setText(R.id.tv_name, data?.name!!)
            // The count is shown with the 张照片 suffix, for example 12张照片.
            holder?.setText(R.id.tv_num, data?.total.toString() + "张照片")
            holder?.setOnClickListener(R.id.rl_create, object : View.OnClickListener {
                override fun onClick(v: View) {
                    AlbumDialog(mContext).createAlbum()
                }
            })
            holder?.setOnClickListener(R.id.ll_pic, object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A listener set on the adapter takes over the tap; without one, the album
                    // opens in AlbumActivity with its name as the title and its id.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener!!.onItem(position)
                    } else {
                        mContext.startActivity(Intent(mContext, AlbumActivity::class.java).apply {
                            putExtra("title", data?.name)
                            putExtra("id", data?.id)
                        })
                    }

                }
            })
        }


    }

}
