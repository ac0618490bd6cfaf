/*
 * Shows a user's templates as thumbnail tiles, with a placeholder row that opens the camera when
 * the list is empty. The item count and view type report one type-0 placeholder for an empty list
 * and type-1 tiles otherwise, onCreateViewHolder inflates the matching layout, and bindData fills
 * the tiles. bindData branches on the hosting activity's "uid" extra. Without it, the list is the
 * viewer's own and position 0 becomes a create cell that opens OpenCamareActivity. With it, every
 * tile opens TrendDescActivity and forwards that uid.
 */
package zz.amire.camera.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.TrendDescActivity
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity

class MineTempAdapter(context: Context, datas: List<MineTempBean.DataBean.ListBean>, layoutId: Int) : BaseRecyclerAdapter<MineTempBean.DataBean.ListBean>(context, datas, layoutId) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val commonViewHolder: CommonViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_entry_layout, parent, false)
            commonViewHolder = CommonViewHolder(view)
            // The placeholder's tap is wired once when it is created, since bindData does no setup
            // for this view.
            commonViewHolder.getView<LinearLayout>(R.id.ll_hint).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    mContext.startActivity(Intent(mContext, OpenCamareActivity::class.java))
                }

            })
        } else {
            val view = layoutInflater.inflate(layoutId, parent, false)
            commonViewHolder = CommonViewHolder(view)
        }
        return commonViewHolder
    }

    override fun bindData(holder: CommonViewHolder?, data: MineTempBean.DataBean.ListBean?, position: Int) {
        // Requires an Activity context, because any other context makes this cast throw.
        val  activity = mContext as Activity
        val uid=activity.intent?.getStringExtra("uid")
        // No uid: viewing own templates, so the first cell is the "create" entry
        if (uid.isNullOrEmpty()){
            // The view-type check keeps the create-cell setup off the empty-list placeholder,
            // which also sits at position 0.
            if (position==0&&getItemViewType(position)!=0){
                // Both visibilities are set in every branch because recycled holders may carry the
                // opposite state from an earlier row.
                holder?.setViewVisibility(R.id.rl_create, View.VISIBLE)
                holder?.setViewVisibility(R.id.iv_pic, View.GONE)
                var  rlCreate=holder?.getView<RelativeLayout>(R.id.rl_create)
                // Tiles are 0.33 times DensityUtil.getPW(mContext) tall, truncated; for example,
                // 1080 gives 356.
                rlCreate?.layoutParams=DensityUtil.setViewHeight(rlCreate,(DensityUtil.getPW(mContext)*0.33).toInt())
                holder?.setOnClickListener(R.id.rl_create, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        mContext.startActivity(Intent(mContext, OpenCamareActivity::class.java))
                    }
                })
            }else {
                holder?.setViewVisibility(R.id.rl_create, View.GONE)
                holder?.setViewVisibility(R.id.iv_pic, View.VISIBLE)
                var ivPic = holder?.getView<ImageView>(R.id.iv_pic)
                ivPic?.layoutParams = DensityUtil.setViewHeight(ivPic, (DensityUtil.getPW(mContext) * 0.33).toInt())
            }
                // The image load and detail click are bound for every own-list row, including
                // position 0, where iv_pic has been set to GONE behind the create cell.
                GlideUtils.show(mContext,holder?.getView<ImageView>(R.id.iv_pic),data?.thum)
                holder?.setOnClickListener(R.id.iv_pic, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        var intent = Intent(mContext, TrendDescActivity::class.java)
                        intent.putExtra("thrend_id", data?.id)
                        // This own-list intent carries no uid extra, unlike the other-user branch
                        // below.
                        intent.putExtra("eventData", TrendDataUp(-1))
                        mContext.startActivity(intent)
                    }
                })
        } else{
            // For another user's templates there is no create cell: all rows are tiles, and taps
            // pass that uid to TrendDescActivity.
            holder?.setViewVisibility(R.id.rl_create, View.GONE)
            holder?.setViewVisibility(R.id.iv_pic, View.VISIBLE)
            var  ivPic=holder?.getView<ImageView>(R.id.iv_pic)
            ivPic?.layoutParams=DensityUtil.setViewHeight(ivPic,(DensityUtil.getPW(mContext)*0.33).toInt())
            GlideUtils.show(mContext,holder?.getView<ImageView>(R.id.iv_pic),data?.thum)
            holder?.setOnClickListener(R.id.iv_pic, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    var intent = Intent(mContext, TrendDescActivity::class.java)
                    intent.putExtra("thrend_id", data?.id)
                    intent.putExtra("uid", uid)
                    intent.putExtra("eventData", TrendDataUp(-1))
                    mContext.startActivity(intent)
                }
            })
        }

    }

    override fun getItemCount(): Int {

        // An empty list still reports one row, so the type-0 placeholder is shown.
        return if (this.dataList.size == 0) 1 else this.dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // All positions share one type, which is 0 only when the list is empty; getItemCount then
        // reports that single placeholder row.
        return if (this.dataList.size == 0) 0 else 1
    }



}
