/*
 * Shows feed posts with a picture, text, author, avatar and like count, and sends like requests.
 * Each bind loads the picture once as a Bitmap to cap the view's height, then loads it again
 * through GlideUtils. The Glide target is kept in the view's tag so the next bind of that view can
 * clear it. Tapping the row opens TrendDescActivity for the post's thrend_id, and tapping the like
 * count calls setLike, which updates the row from the server reply.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.kottlinbaselib.beans.responce.DescAlbumBean
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.ButtonUtils
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.TrendDescActivity

/** 动态- 适配器
 */
class CartAlbumAdapter(context: Context, dataList: List<DescAlbumBean.DataBean>, layoutId: Int, var action: String) :
        BaseRecyclerAdapter<DescAlbumBean.DataBean>(context, dataList, layoutId) {

    override fun bindData(holder: CommonViewHolder, data: DescAlbumBean.DataBean, position: Int) {
        if ("search" == action) {
            // iv_top is shown only when action is "search".
            holder.setViewVisibility(R.id.iv_top, View.VISIBLE)
        }
        val iv_pic = holder.getView<ImageView>(org.lasque.tusdk.R.id.iv_pic)
        // The picture is first loaded as a Bitmap so its pixel height can be read before sizing
        // the view. A reused row first drops the load it started for its earlier item.
        Glide.with(mContext).clear(iv_pic.getTag(org.lasque.tusdk.R.id.iv_pic) as SimpleTarget<*>?)
        iv_pic.setTag(org.lasque.tusdk.R.id.iv_pic, Glide.with(mContext)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .load(data.thum)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The cap is 0.64 of DensityUtil.getPW. With a value of 1080, a 900-pixel
                        // bitmap sets the height to 691, while a 500-pixel one leaves the layout
                        // params as they were.
                        if (resource.height > DensityUtil.getPW(mContext) * 0.64) {
                            iv_pic.layoutParams = DensityUtil.setViewHeight(iv_pic, (DensityUtil.getPW(mContext) * 0.64).toInt())
                        }
                        GlideUtils.show(mContext, iv_pic, data.thum)
                    }
                }))
        holder.setText(R.id.tv_content, data.content)
        holder.setText(R.id.tv_name, data.nickname)
        val tv_praise = holder.getView<TextView>(R.id.tv_like)
        // The selected state shows whether the current user likes the post.
        tv_praise.setSelected(data.isIs_like())
        holder.setText(R.id.tv_like, data.like_total.toString())
        GlideUtils.showHead(mContext, holder.getView(org.lasque.tusdk.R.id.iv_head), data.headimgurl)
        //详情
        holder.setOnClickListener(R.id.ll_root, object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext, TrendDescActivity::class.java)
                intent.putExtra("thrend_id", data.thrend_id)
                mContext.startActivity(intent)
            }
        })
        //点赞
        holder.setOnClickListener(R.id.tv_like, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap that ButtonUtils reports as a fast double click on tv_like within 500 is
                // dropped, so quick repeat taps send one request.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_like, 500)) {
                } else {
                    setLike(position)
                }
            }
        })
    }

    /**
     * The request sends the current uid and the row's thrend_id. A response type of 1 means the
     * row is now liked, and its count moves by one.
     */
    private fun setLike(position: Int) {
        val params = LinkedHashMap<String, Any?>()
        params.put("uid",SPUtils.getString("uid"))
        // The position was captured when the row was bound and indexes dataList directly.
        params.put("thrend_id",dataList.get(position).thrend_id)
        Model.getObservable(Model.getServer().trendLike(params), object : CustomObserver<TrendLikeBean>(this){
            override fun success(t: TrendLikeBean) {
                dataList[position].isIs_like = t.data.type == 1
                // Type 1 adds one and anything else subtracts one, so 10 becomes 11 after a like
                // and 11 becomes 10 after an unlike.
                dataList[position].like_total += if (t.data.type == 1) 1 else -1
                // Every row is redrawn, which rebinds and reloads each visible picture.
                notifyDataSetChanged()
            }
        })
    }
}
