/*
 * Shows a set of CreateTempBean tiles, loading each one's temp_thum into iv_pic and its
 * outline_thum into iv_temp. Each tile's height depends on how many tiles there are and where the
 * tile sits. bindData picks that height as a fraction of DensityUtil.getPW and resets the tile's
 * selected state. A tap opens CreateTempLargePicActivity with the tile's position.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.CreateTempLargePicActivity
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean

class ReleaseTrendAdapter(context: Context, dataList: List<CreateTempBean>, layoutId: Int) : BaseRecyclerAdapter<CreateTempBean>(context, dataList, layoutId) {
    var checkpos: Int = 0

    /**
     * Heights by list size: 1 item gets 0.56 and 2 items get 0.46 each. With 3, 4, 5, 7 or 9
     * items, position 0 gets 0.56 and the rest get 0.46, 0.33, 0.23, 0.33 or 0.23 in that order.
     * With 6 items the heights are 0.56, then 0.46 for positions 1–2, then 0.33. With 8 items they
     * are 0.56, then 0.33 for positions 1–3, then 0.23. Any other size, 0 included, sets no height
     * here.
     */
    override fun bindData(holder: CommonViewHolder, data: CreateTempBean, position: Int) {
        var rl_bg = holder.getView<RelativeLayout>(R.id.rl_bg)
        when (dataList.size) {
            1 -> {
                rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
            }
            2 -> {
                // Both branches set 0.46, so the two tiles share one height.
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.46).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.46).toInt()))
                }
            }
            3 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.46).toInt()))
                }
            }
            4 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.33).toInt()))
                }
            }
            5 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.23).toInt()))
                }
            }
            6 -> {
                if (position == 0) {
                    // Example with 6 items and getPW 1080: position 0 gets 604, positions 1 and 2
                    // get 496, and positions 3 to 5 get 356, all after truncation.
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else if (position < 3) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.46).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.33).toInt()))
                }
            }
            7 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.33).toInt()))
                }
            }
            8 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else if (position < 4) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.33).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.23).toInt()))
                }
            }
            9 -> {
                if (position == 0) {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.56).toInt()))
                } else {
                    rl_bg.setLayoutParams(DensityUtil.setViewHeight(view = rl_bg, value = (DensityUtil.getPW(mContext) * 0.23).toInt()))
                }
            }
        }
        // Row views are recycled, so the selected state is cleared on each bind rather than
        // carried over from another item.
        rl_bg.isSelected = false
        GlideUtils.show(mContext, holder.getView<ImageView>(R.id.iv_pic), data.temp_thum)
        GlideUtils.show(mContext, holder.getView<ImageView>(R.id.iv_temp), data.outline_thum)
        holder.setOnClickListener(R.id.rl_bg, object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(mContext,CreateTempLargePicActivity::class.java)
                // The extra carries only the index this tile had when it was bound, not the bean
                // itself.
                intent.putExtra("pos",position)
                mContext.startActivity(intent)
            }

        })
    }
}
