/*
 * Binds each followed-feed post into a recycler row: avatar, name, text, up to three template
 * thumbnails, tag chips, counters and a role/date label. Row taps open TrendDescActivity, the
 * collect button opens CollectPopuwindow, and the like button calls setLike. setLike sends the
 * like request, then writes the returned state and an adjusted like_total back into the same
 * dataList entry and refreshes the adapter, so the next bind shows the new values. The position
 * captured at bind time is the index that the click handlers and setLike use into dataList.
 */
package zz.amire.camera.ui.adapters

import am.widget.wraplayout.WrapLayout
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.kottlinbaselib.beans.HomeAttentBean
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.ButtonUtils
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.hg.kotlin.api.CustomObserver
import java.util.LinkedHashMap
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.TrendDescActivity
import zz.amire.camera.utils.CollectPopuwindow

/**
 * 关注的adapter
 */
class HomeAttentAdapter(context: Context, dataList: List<HomeAttentBean.DataBean.ListBean>, layoutId: Int) : BaseRecyclerAdapter<HomeAttentBean.DataBean.ListBean>(context, dataList, layoutId) {

    override fun bindData(holder: CommonViewHolder, data: HomeAttentBean.DataBean.ListBean, position: Int) {
        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        GlideUtils.showHead(mContext, ivHead, data.headimgurl)
        holder.setText(R.id.tv_name, data.nickname)
        holder.setText(R.id.tv_desc, data.content)
        //首位3个图片展示
        data.templates?.let {
            // Exactly one of iv_pic1, ll_two and ll_three is made visible for sizes 1 to 3, and
            // all are hidden for 0; every branch sets all three because a recycled holder keeps
            // the previous row's visibility.
            when {
                it.size == 0 -> {
                    holder.setViewVisibility(R.id.iv_pic1, View.GONE)
                    holder.setViewVisibility(R.id.ll_two, View.GONE)
                    holder.setViewVisibility(R.id.ll_three, View.GONE)
                }
                it.size == 1 -> {
                    holder.setViewVisibility(R.id.iv_pic1, View.VISIBLE)
                    holder.setViewVisibility(R.id.ll_two, View.GONE)
                    holder.setViewVisibility(R.id.ll_three, View.GONE)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic1), data.templates[0].temp_thum)
                }
                it.size == 2 -> {
                    holder.setViewVisibility(R.id.iv_pic1, View.GONE)
                    holder.setViewVisibility(R.id.ll_two, View.VISIBLE)
                    holder.setViewVisibility(R.id.ll_three, View.GONE)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic21), data.templates[0].temp_thum)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic22), data.templates[1].temp_thum)
                }
                it.size == 3 -> {
                    holder.setViewVisibility(R.id.iv_pic1, View.GONE)
                    holder.setViewVisibility(R.id.ll_two, View.GONE)
                    holder.setViewVisibility(R.id.ll_three, View.VISIBLE)
                    // tv_zhezhao is hidden explicitly because a recycled row may have shown it for
                    // a list of more than three.
                    holder.setViewVisibility(R.id.tv_zhezhao, View.GONE)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic31), data.templates[0].temp_thum)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic32), data.templates[1].temp_thum)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic33), data.templates[2].temp_thum)
                }
                else -> {
                    // Four or more templates reuse the three-image layout and show the hidden
                    // count in tv_zhezhao, e.g. 5 templates show the first three thumbnails and
                    // "+2".
                    holder.setViewVisibility(R.id.iv_pic1, View.GONE)
                    holder.setViewVisibility(R.id.ll_two, View.GONE)
                    holder.setViewVisibility(R.id.ll_three, View.VISIBLE)
                    holder.setViewVisibility(R.id.tv_zhezhao, View.VISIBLE)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic31), data.templates[0].temp_thum)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic32), data.templates[1].temp_thum)
                    GlideUtils.show(mContext, holder.getView(R.id.iv_pic33), data.templates[2].temp_thum)
                    holder.setText(R.id.tv_zhezhao, "+" + (data.templates.size - 3))
                }
            }
        }
        //标签
        if (!TextUtils.isEmpty(data.tags)) {
            holder.setViewVisibility(R.id.wrap_content, View.VISIBLE)
            val layout = holder.getView<WrapLayout>(R.id.wrap_content)
            // Splitting "a,b," gives [a, b, ""], and dropLastWhile removes only trailing empty
            // parts, so "a,,b" still yields an empty middle tag shown as "#".
            val tags = data.tags.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Old chips are cleared first because the WrapLayout is reused across rows; without
            // this, tags would pile up on every rebind.
            layout!!.removeAllViews()
            for (tag in tags) {
                val textView = LayoutInflater.from(mContext).inflate(R.layout.wrap_layout_blue, null) as TextView
                textView.text = "#$tag"
                layout.addView(textView)
            }
        } else {
            holder.setViewVisibility(R.id.wrap_content, View.GONE)
        }
        //使用多少张模板
        holder.setText(R.id.tv_use_num, data.use_num.toString())
        val like = holder.getView<TextView>(R.id.tv_like)
        // Selected state mirrors the server flags, where 1 means liked or collected; any other
        // value renders unselected.
        like.isSelected = data.is_like == 1
        val collect = holder.getView<TextView>(R.id.tv_collect)
        collect.isSelected = data.is_collect == 1
        holder.setText(R.id.tv_like, data.like_total.toString())
        holder.setText(R.id.tv_collect, data.collect_total.toString())
        holder.setText(R.id.tv_message, data.comment_total.toString())
        // user_type 1摄影师，其他为用户
        if (data.user_type == 1) {
            holder.setText(R.id.tv_role, "摄影师 ${data.pubdate}")
        } else {
            holder.setText(R.id.tv_role, "用户 ${data.pubdate}")
        }

        holder.setOnClickListener(R.id.ll_root, object : View.OnClickListener {
            override fun onClick(v: View) {
                val mIntent = Intent(mContext, TrendDescActivity::class.java)
                // The post id and a TrendDataUp carrying this row's position and type 2 are passed
                // as extras to the detail screen.
                mIntent.putExtra("thrend_id", data.thrend_id)
                val mData = TrendDataUp()
                mData.position = position
                mData.type = 2
                mIntent.putExtra("eventData", mData)
                mContext.startActivity(mIntent)
            }
        })
        holder.setOnClickListener(R.id.tv_like, object : View.OnClickListener {
            override fun onClick(v: View) {
                // setLike runs only when ButtonUtils.isFastDoubleClick returns false for the
                // tv_like id with a 500 argument.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_like, 500)) {
                    setLike(position)
                }
            }
        })
        holder.setOnClickListener(R.id.tv_collect, object : View.OnClickListener {
            override fun onClick(v: View) {
                // A post whose collect view is already selected ignores the tap, so the popup
                // opens only for uncollected posts.
                if (holder.getView<TextView>(R.id.tv_collect).isSelected) {
                    return
                }
                CollectPopuwindow(mContext, data.thrend_id!!, position).showAtLocation(holder.getView<View>(R.id.tv_collect), Gravity.BOTTOM, 0, 0)
            }
        })

    }

    /**
     * 点赞取消点赞
     */
    private fun setLike(position: Int) {
        showLoading()
        // The request carries the stored uid and this row's thrend_id; the response's data.type
        // reports whether the post ended up liked.
        val map = LinkedHashMap<String, Any>()
        map["uid"] = SPUtils.getString("uid")
        map["thrend_id"] = dataList[position].thrend_id
        Model.getObservable(Model.getServer().trendLike(map), object : CustomObserver<TrendLikeBean>(null) {
            override fun success(t: TrendLikeBean) {
                dismissLoading()
                // The returned type replaces is_like and drives the counter: with like_total 10,
                // type 1 stores 11 and any other type stores 9.
                dataList[position].is_like = t.data.type
                if (t.data.type == 1) {
                    dataList[position].like_total = dataList[position].like_total + 1
                } else {
                    dataList[position].like_total = dataList[position].like_total - 1
                }
                // notifyDataSetChanged rebinds all rows, so the tv_like selection and count
                // reflect the updated entry.
                notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                // On failure only the loading state is cleared, and the entry's like data stays
                // unchanged.
                super.onError(e)
                dismissLoading()
            }
        })
    }
}
