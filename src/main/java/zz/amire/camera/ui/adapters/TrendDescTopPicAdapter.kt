/*
 * Shows a trend's template pictures, with the template thumbnail and the outline thumbnail stacked
 * in each row. Each row's container height is derived from the screen width according to the list
 * size and the row's position. Tapping a picture opens LargImagActivity with the whole list as
 * JSON, the tapped position and the user info stored by setUserInfo, which is null until that
 * method is called.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import zz.amire.camera.R
import zz.amire.camera.ui.activitys.LargImagActivity

class TrendDescTopPicAdapter(context: Context, dataList: List<TrendDescBena.DataBean.TemplatesBean>, layoutId: Int) : BaseRecyclerAdapter<TrendDescBena.DataBean.TemplatesBean>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: TrendDescBena.DataBean.TemplatesBean, position: Int) {
        //设置图片的高度

        val rl_bg = holder.getView<RelativeLayout>(R.id.rl_bg)
        // The container height is set before the images load, so the layout does not depend on
        // image size.
        initHeight(rl_bg, position)

        val iv_pic = holder.getView<ImageView>(org.lasque.tusdk.R.id.iv_pic)
        GlideUtils.show(mContext, iv_pic, data.temp_thum)

        val iv_temp = holder.getView<ImageView>(org.lasque.tusdk.R.id.iv_temp)
        GlideUtils.show(mContext, iv_temp, data.outline_thum)
        holder.setOnClickListener(org.lasque.tusdk.R.id.iv_pic) {
            val intent = Intent(mContext, LargImagActivity::class.java)
            // The whole list is serialized with fastjson so the viewer receives every template
            // along with the start position.
            intent.putExtra("data", JSON.toJSONString(dataList))
            intent.putExtra("position", position)
            // headimgurl and nickname are read when the tap happens, so they reflect the latest
            // setUserInfo call.
            intent.putExtra("avatar", headimgurl)
            intent.putExtra("nickname", nickname)
            mContext.startActivity(intent)

        }

    }

    private fun initHeight(relativeLayout: RelativeLayout, position: Int) {
        val width = DensityUtil.getPW(mContext)
        // Height = factor × width, truncated by toInt. Row 0 gets 0.56 for every size except 2,
        // and later rows get smaller factors as the list grows; e.g. width 1080 with 4 items gives
        // 604 for row 0 and 356 for the rest. Sizes outside 1–9 match no branch and leave the
        // layout params unchanged.
        when(dataList.size){
            1->{
                relativeLayout.layoutParams= DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
            }
            // Both rows get 0.46, so position makes no difference here.
            2->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.46).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.46).toInt())
            }
            3->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.46).toInt())
            }
            4->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.33).toInt())
            }
            5->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.23).toInt())
            }
            // With six items, rows 1–2 get 0.46 and rows 3–5 get 0.33.
            6->{
                if(position==0){
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                }else if(position<3){
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.46).toInt())
                }else{
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.33).toInt())
                }

            }
            7->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.33).toInt())
            }
            // With eight items, rows 1–3 get 0.33 and rows 4–7 get 0.23.
            8->{
                if(position==0){
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                }else if(position<4){
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.33).toInt())
                }else{
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.23).toInt())
                }
            }
            9->{
                if(position==0)
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.56).toInt())
                else
                    relativeLayout.layoutParams=DensityUtil.setViewHeight(relativeLayout,(width*0.23).toInt())
            }
        }

    }

    /**
     * Passed to LargImagActivity on tap, and set only through setUserInfo.
     */
    private var headimgurl: String? = null
    private var nickname: String? = null

    fun setUserInfo(headimgurl: String?, nickname: String?) {
        this.headimgurl = headimgurl
        this.nickname = nickname
        // Redraws all rows after the user info changes.
        notifyDataSetChanged()
    }
}
