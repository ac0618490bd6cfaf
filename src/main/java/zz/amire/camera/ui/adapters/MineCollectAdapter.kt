/*
 * Lists a user's collection folders in a RecyclerView, with a placeholder row prompting the user
 * to create a folder when the list is empty. getItemViewType and getItemCount decide whether the
 * single placeholder or data rows appear, onCreateViewHolder inflates the matching layout, and
 * bindData fills each data row. bindData reads the hosting activity's "uid" extra: without it the
 * list is the viewer's own and position 0 can become a create-folder cell, and with it every row
 * is an ordinary folder. The mutable isCreate flag controls the create cell, the empty-list
 * placeholder and what tapping a folder does.
 */
package zz.amire.camera.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.mine.CollectActivity
import zz.amire.camera.weights.CollectDialog

/**
 * When isCreate is true, an empty list still reports one placeholder row, position 0 of the
 * own-list view becomes the create cell, and folder taps open CollectActivity. When it is false,
 * taps go to mOnItemClickListener instead.
 */
class MineCollectAdapter(context: Context, datas: List<CollectListBen.DataBean>, layoutId: Int,var isCreate:Boolean) : BaseRecyclerAdapter<CollectListBen.DataBean>(context, datas, layoutId) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val commonViewHolder: CommonViewHolder
        // Type 0 only comes from an empty list, and the placeholder gets its prompt text once here
        // because bindData never sets tv_str.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_entry_layout, parent, false)
            commonViewHolder = CommonViewHolder(view)
            commonViewHolder.setText(R.id.tv_str, "去创建你的收藏夹吧~")
        } else {
            val view = layoutInflater.inflate(layoutId, parent, false)
            commonViewHolder = CommonViewHolder(view)
        }
        return commonViewHolder
    }

    override fun bindData(holder: CommonViewHolder?, data: CollectListBen.DataBean?, position: Int) {
        // The adapter must be built with an Activity context, otherwise this cast throws on the
        // first bind.
        val  activity = mContext as Activity
        val uid=activity.intent?.getStringExtra("uid")
        // No uid: viewing own collections, so the first cell may be the "create" entry
        if (uid.isNullOrEmpty()){
            if (position == 0) {
                if (isCreate){
                    // Visibility of both blocks is set in every branch because holders are
                    // recycled, so a holder that last showed the create cell may come back for a
                    // folder row.
                    holder?.setViewVisibility(R.id.rl_create, View.VISIBLE)
                    holder?.setViewVisibility(R.id.ll_pic, View.GONE)
                   var  rlCreate=holder?.getView<RelativeLayout>(R.id.rl_create)
                    // The height is 0.45 times DensityUtil.getPW(mContext), truncated; for a value
                    // of 1080 that gives 486, the same height the folder pictures get below.
                    rlCreate?.layoutParams=DensityUtil.setViewHeight(rlCreate,(DensityUtil.getPW(mContext)*0.45).toInt())
                }else{
                    holder?.setViewVisibility(R.id.rl_create, View.GONE)
                    holder?.setViewVisibility(R.id.ll_pic, View.VISIBLE)
                    var  ivPic=holder?.getView<ImageView>(R.id.iv_pic)
                    ivPic?.layoutParams=DensityUtil.setViewHeight(ivPic,(DensityUtil.getPW(mContext)*0.45).toInt())

                }
            }else{
                holder?.setViewVisibility(R.id.rl_create, View.GONE)
                holder?.setViewVisibility(R.id.ll_pic, View.VISIBLE)
                var  ivPic=holder?.getView<ImageView>(R.id.iv_pic)
                holder?.setText(R.id.tv_num,"${data?.num}个收藏")
                ivPic?.layoutParams=DensityUtil.setViewHeight(ivPic,(DensityUtil.getPW(mContext)*0.45).toInt())
                GlideUtils.show(mContext,holder?.getView<ImageView>(R.id.iv_pic),data?.cate_img)
                // cate_name is asserted non-null, so a folder without a name throws here.
                holder?.setText(R.id.tv_title,data?.cate_name!!)
            }

            // Listeners are attached to both blocks on every row, but only the block left visible
            // can receive taps.
            holder?.setOnClickListener(R.id.rl_create, object : View.OnClickListener {
                override fun onClick(view: View?) {
                    CollectDialog(mContext).createCollect()
                }
            })

            holder?.setOnClickListener(R.id.ll_pic, object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // With isCreate, the folder opens in CollectActivity with an empty uid.
                    // Without it, the tap is reported to mOnItemClickListener by position, if a
                    // listener is set.
                    if (isCreate){
                        val intent = Intent(mContext, CollectActivity::class.java)
                        intent.putExtra("id",data?.id)
                        intent.putExtra("collName",data?.cate_name)
                        intent.putExtra("uid","")
                        intent.putExtra("collName",data?.cate_name)
                        intent.putExtra("is_private",data?.is_private)
                        mContext.startActivity(intent)
                    }else{
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onItem(position)
                        }
                    }

                }
            })
        }else{
            // For another user's folders there is no create cell: every position is a folder, and
            // the non-empty uid is passed on to CollectActivity.
            holder?.setViewVisibility(R.id.rl_create, View.GONE)
            holder?.setViewVisibility(R.id.ll_pic, View.VISIBLE)
            var  ivPic=holder?.getView<ImageView>(R.id.iv_pic)
            holder?.setText(R.id.tv_num,"${data?.num}个收藏")
            ivPic?.layoutParams=DensityUtil.setViewHeight(ivPic,(DensityUtil.getPW(mContext)*0.45).toInt())
            GlideUtils.show(mContext,holder?.getView<ImageView>(R.id.iv_pic),data?.cate_img)
            holder?.setText(R.id.tv_title,data?.cate_name!!)
            holder?.setOnClickListener(R.id.ll_pic, object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (isCreate){
                        val intent = Intent(mContext, CollectActivity::class.java)
                        intent.putExtra("id",data?.id)
                        intent.putExtra("collName",data?.cate_name)
                        intent.putExtra("uid","${uid}")
                        intent.putExtra("collName",data?.cate_name)
                        intent.putExtra("is_private",data?.is_private)
                        mContext.startActivity(intent)
                    }else{
                        if (mOnItemClickListener!=null){
                            mOnItemClickListener.onItem(position)
                        }
                    }

                }
            })
        }


    }

    override fun getItemCount(): Int {
        // Only with isCreate does an empty list yield the one placeholder row; otherwise an empty
        // list shows nothing.
        return if(isCreate){

            if (this.dataList.size == 0) 1 else this.dataList.size
        }else{
            this.dataList.size
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, so all positions share one type: 0
        // for the lone placeholder, 1 for data rows.
        return if (this.dataList.size == 0) 0 else 1
    }

}
