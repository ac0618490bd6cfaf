/*
 * Binds feed cards in a RecyclerView, each showing a picture sized to half the screen width, the
 * text, the author's avatar and a like counter. Tapping a card opens TrendDescActivity. Tapping
 * the like counter goes through setLike, which needs a stored uid and sends trendLike through
 * Model. On a 200 reply it flips the item's like state, adjusts its count, posts EventBus refresh
 * events and redraws the list. The action string, set at construction, turns on the search-only
 * behaviour.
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

import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.TrendDescActivity
import zz.amire.camera.ui.activitys.loginregister.LoginActivity

class HomeFindAdapter(
        context: Context,
        dataList: List<HomdeFindBean.DataBean.ListBean>,
        layoutId: Int,
        action: String
) : BaseRecyclerAdapter<HomdeFindBean.DataBean.ListBean>(context, dataList, layoutId) {
    /**
     * Holds the mode passed to the constructor; "search" shows the top marker on the first row and
     * adds an UpHomeData post after a like.
     */
    var action = ""

    init {
        this.action = action
    }

    override fun bindData(holder: CommonViewHolder, data: HomdeFindBean.DataBean.ListBean, position: Int) {
        // Holders are kept out of recycling, so a view bound for one position is not reused for
        // another.
        holder.setIsRecyclable(false)

        if ("search" == action && position == 0) {
            holder.setViewVisibility(R.id.iv_top, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.iv_top, View.GONE)
        }

        holder.getView<ImageView>(R.id.iv_pic).let {
            val dm = DisplayMetrics()
            (this.mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            // The image keeps its aspect ratio while its width maps onto half the screen width
            // minus 10 pixels: on a 1080-pixel screen (1080 - 10) / 2 is 535 in integer math, so a
            // 1070 x 800 image gets a scale of 0.5 and a height of 400.
            var scale = ((width - 10) / 2).toFloat() / data.width.toFloat()
            val layoutParams = it.layoutParams
            layoutParams.height = (data.height * scale).toInt()
            it.layoutParams = layoutParams
            GlideUtils.show(this.mContext, it, data.thum)
        }
        holder.setText(R.id.tv_essay, data.content)
        holder.setText(R.id.tv_name, data.nickname)
        holder.getView<CustomDrawableTextView>(R.id.tv_like).apply {
            setSelected(data.is_like)
        }
        holder.setText(R.id.tv_like, data.like_total.toString())
        GlideUtils.showHead(this.mContext, holder.getView(R.id.iv_img), data.headimgurl)
        holder.setOnClickListener(
                R.id.ll_root,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mContext.startActivity(Intent(mContext, TrendDescActivity::class.java).apply {
                            // The detail screen gets the item id plus a TrendDataUp carrying this
                            // row's position and type 1.
                            putExtra("thrend_id", data.thrend_id)
                            var eventData = TrendDataUp().apply {
                                setPosition(position)
                                setType(1)
                            }
                            putExtra("eventData", eventData)
                        })
                    }
                })
        holder.setOnClickListener(
                R.id.tv_like,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Taps that ButtonUtils flags as repeats within the 500 window are
                        // dropped, so a single tap sends one like request.
                        if (ButtonUtils.isFastDoubleClick(
                                        R.id.tv_like,
                                        500
                                )
                        ) {
                            return
                        }
                        setLike(position)
                    }
                })
    }

    private fun setLike(position: Int) {
        // An empty or missing uid means no one is logged in, so the login screen opens and no
        // request is made.
        if (SPUtils.getString("uid").isNullOrEmpty()) {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            return
        }
        // The loading state is cleared in onNext, onError or onComplete, whichever runs.
        showLoading()
        val map = LinkedHashMap<String, Any>()
        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id", dataList.get(position)!!.thrend_id)
        Model.getObservable(Model.getServer().trendLike(map), object : CustomObserver<TrendLikeBean>(null) {
            override fun onNext(t: TrendLikeBean) {
                dismissLoading()
                // A 401 reply sends the user to log in; codes other than 401 and 200 change
                // nothing.
                if (t.code == 401) {
                    mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                } else if (t.code == 200) {
                    if ("search" == action) {
                        EventBus.getDefault().post(UpHomeData())
                    }
                    EventBus.getDefault().post(UpMineFragment())
                    // A reply type of 1 marks the item liked and adds one to its count, and any
                    // other type unlikes it and subtracts one, so a count of 5 becomes 6 or 4.
                    dataList.get(position)!!.is_like = t.data.type == 1
                    if (t.data.type == 1) {
                        dataList.get(position)!!.like_total++
                    } else {
                        dataList.get(position)!!.like_total--
                    }
                    // The whole list is rebound so the like icon and counter show the new values.
                    notifyDataSetChanged()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
            }

            override fun onComplete() {
                super.onComplete()
                dismissLoading()
            }

            override fun success(t: TrendLikeBean) {
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onAgainLogin() {
        super.onAgainLogin()
    }

}
