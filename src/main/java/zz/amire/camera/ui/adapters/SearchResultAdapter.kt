/*
 * Binds search result cards: each image is scaled to half the screen width while keeping its
 * aspect ratio, and the text, avatar and like state come from the row's bean. Tapping a card opens
 * TrendDescActivity with the trend id and a TrendDataUp payload. Tapping like first checks for a
 * stored uid, then sends trendLike through Model. A 200 reply posts EventBus refresh events, flips
 * the row's is_like, adjusts like_total and redraws every row. The action field, set once in init,
 * decides whether row 0 shows the top icon and whether UpHomeData is posted.
 */
package zz.amire.camera.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.eventbus.UpHomeData
import com.example.kottlinbaselib.beans.eventbus.UpMineFragment
import com.example.kottlinbaselib.beans.responce.HomdeFindBean
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.ButtonUtils
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.CustomDrawableTextView
import com.hg.kotlin.api.CustomObserver
import org.greenrobot.eventbus.EventBus
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.TrendDescActivity
import zz.amire.camera.ui.activitys.loginregister.LoginActivity

/**
 * 搜索结果适配器
 */
class SearchResultAdapter(context: Context, dataList: List<HomdeFindBean.DataBean.ListBean>, layoutId: Int, action: String) : BaseRecyclerAdapter<HomdeFindBean.DataBean.ListBean>(context, dataList, layoutId) {
    /**
     * Starts empty and is overwritten by the init block with the constructor argument, because
     * property initializers and init blocks run in declaration order; only the value "search"
     * changes behaviour.
     */
    var action: String = ""

    /**
     * Position is captured by both click lambdas, so the card click and the like request use the
     * index this row had when it was bound.
     */
    override fun bindData(holder: CommonViewHolder, data: HomdeFindBean.DataBean.ListBean, position: Int) {
        //设置前面的top图标
        holder.setIsRecyclable(false)
        // Only row 0 in "search" mode shows iv_top. Every other case sets it GONE explicitly, so
        // the visibility never depends on an earlier state.
        if (action == "search" && position == 0) {
            holder.setViewVisibility(R.id.iv_top, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.iv_top, View.GONE)
        }
        //设置图片的高度
        val iv_pic = holder.getView<ImageView>(org.lasque.tusdk.R.id.iv_pic)

        val dm = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels

        //获取缩放比例
        val widthPx = (dm.widthPixels - 10) / 2
        // Column width is half of (screen width − 10 px), and the height keeps the image's ratio;
        // e.g. a 1080 px screen gives 535, and a 1000×1500 image gives a scale of 0.535 and a
        // height of 802.
        val scalepx = widthPx.toFloat() / data.width

        val params = iv_pic.layoutParams
        params.height = (scalepx * data.height).toInt()
        // Reassigning layoutParams is what makes the view pick up the changed height.
        iv_pic.layoutParams = params
        GlideUtils.show(mContext, iv_pic, data.thum)
        // tv_nickname receives the post content and tv_name the nickname, as written.
        holder.setText(R.id.tv_nickname, data.content)
        holder.setText(R.id.tv_name, data.nickname)
        val tv_like_total = holder.getView<CustomDrawableTextView>(R.id.tv_like)
        // The selected state mirrors is_like, so the view's state-dependent drawable shows liked
        // or not.
        tv_like_total.isSelected = data.is_like
        holder.setText(R.id.tv_like, data.like_total.toString() + "")
        val civ_head = holder.getView<ImageView>(R.id.civ_head)
        GlideUtils.showHead(mContext, civ_head, data.headimgurl)
        holder.setOnClickListener(R.id.ll_root, {
            val intent = Intent(mContext, TrendDescActivity::class.java)
            intent.putExtra("thrend_id", data.thrend_id)
            val eventData = TrendDataUp()
            // This is the position at bind time, the same index the like handler uses; type 3 is
            // the search results' own, so the discover list leaves it alone.
            eventData.position = position
            eventData.type = 3
            intent.putExtra("eventData", eventData)
            mContext.startActivity(intent)
        })
        //点赞
        holder.setOnClickListener(R.id.tv_like, {
            // setLike runs only when ButtonUtils.isFastDoubleClick returns false for this view id
            // with the 500 argument.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_like, 500)) {
                setLike(position)
            }
        })

    }

    /**
     * 点赞
     * @param position
     */
    private fun setLike(position: Int) {
        // A missing or empty stored uid sends the user to LoginActivity, and no request or loading
        // indicator is started.
        if (SPUtils.getString("uid").isNullOrEmpty()) {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            return
        }
        // Loading is dismissed in onNext, onComplete and onError, so it can be dismissed more than
        // once per request.
        showLoading()
        val params = mutableMapOf<String, Any>()
        params["uid"] = SPUtils.getString("uid")
        // The id is read from dataList at the bound position when the tap happens, not from the
        // bean captured at bind time.
        params["thrend_id"] = dataList.get(position).thrend_id
        Model.getObservable(Model.getServer().trendLike(params),
                object : CustomObserver<TrendLikeBean>(null) {


                    // Left empty because onNext is overridden and does all result handling itself.
                    override fun success(bean: TrendLikeBean) {
                    }

                    override fun onNext(bean: TrendLikeBean) {
                        dismissLoading()
                        // A 401 code goes to login. Codes other than 401 and 200 only dismiss
                        // loading and change nothing.
                        if (bean.code == 401) {
                            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                        } else if (bean.code == 200) {
                            //刷新首页卡片数据
                            if (action == "search") {
                                // UpHomeData is posted only in "search" mode, while UpMineFragment
                                // is posted on every 200.
                                EventBus.getDefault().post(UpHomeData())
                            }
                            //刷新 我的页面
                            EventBus.getDefault().post(UpMineFragment())

                            // Type 1 means the post is now liked and any other type means unliked;
                            // e.g. like_total 5 becomes 6 with type 1 and 4 otherwise.
                            dataList.get(position).is_like = bean.data.type == 1
                            if (bean.data.type == 1) {
                                dataList.get(position).like_total += 1
                            } else {
                                dataList.get(position).like_total -= 1
                            }
                            // Redraws all rows so the new count and selected state appear.
                            notifyDataSetChanged()

                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dismissLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()

                    }
                })
    }

    override fun onAgainLogin() {
        super.onAgainLogin()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    init {
        this.action = action
    }
}
