/*
 * Lists users with avatar, nickname and a follow button, and sends follow or unfollow requests for
 * them. The title sets the mode: when it equals "我的关注", every row is drawn as followed and a
 * finished unfollow removes the row. Any other title draws the button from each row's is_follow.
 * Tapping the button calls attentUser, which on success updates dataList, redraws, shows the
 * server message and posts an AttentUserResult on EventBus; tapping the row opens
 * OtherUserInfoActivity.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.example.kottlinbaselib.beans.AttFansBean
import com.example.kottlinbaselib.beans.eventbus.AttentUserResult
import com.example.kottlinbaselib.beans.responce.TrendLikeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import org.greenrobot.eventbus.EventBus

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.OtherUserInfoActivity

/**
 * 我的关注、我的粉丝- 适配器
 */
class AttentAndFansAdapter(context: Context, dataList: List<AttFansBean.DataBean.ListBean>, layoutId: Int, val title: String) :
        BaseRecyclerAdapter<AttFansBean.DataBean.ListBean>(context, dataList, layoutId) {

    override fun bindData(holder: CommonViewHolder, data: AttFansBean.DataBean.ListBean, position: Int) {
        // Every branch sets both the selected state and the text, so a reused row never keeps the
        // previous user's look.
        var tvAttent = holder.getView<TextView>(R.id.tv_attent)
        //title = 我的关注 只有取消关注
        if ("我的关注" == title) {
            tvAttent.isSelected = true
            tvAttent.text = "已关注"
        } else {
            if (data.is_follow == 1) {
                tvAttent.isSelected = true
                tvAttent.text = "已关注"
            } else {
                tvAttent.isSelected = false
                tvAttent.text = "+关注"
            }
        }
        GlideUtils.showHead(mContext, holder.getView(org.lasque.tusdk.R.id.iv_head), data.headimgurl)
        holder.setText(R.id.tv_name, data.nickname)
        holder.setOnClickListener(R.id.tv_attent, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the uid is sent; the reply, not the row's current state, decides the new
                // follow state.
                attentUser(data.uid)
            }
        })
        holder.setOnClickListener(R.id.ll_root, object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext, OtherUserInfoActivity::class.java)
                // The uid is passed as a String, built by prefixing an empty string.
                intent.putExtra("uid", "" + data.uid)
                intent.putExtra("islike", 1)
                mContext.startActivity(intent)
            }
        })
    }

    fun attentUser(follow_uid: Int) {
        val params = LinkedHashMap<String, Any?>()
        params["follow_uid"] = follow_uid
        params["uid"] = SPUtils.getString("uid")
        Model.getObservable(Model.getServer().aattentUser(params), object : CustomObserver<TrendLikeBean>(this) {
            override fun success(t: TrendLikeBean) {
                // The row is looked up by uid when the answer comes: an earlier answer may have
                // removed a row above it, or this row itself.
                val position = dataList.indexOfFirst { it.uid == follow_uid }
                // When the uid is no longer in the list, position is -1 and getOrNull gives null,
                // so nothing is written.
                dataList.getOrNull(position)?.is_follow = t.data.type
                if (title == "我的关注") {
                    // In the following list, an unfollow removes the row.
                    if (t.data.type != 1 && position >= 0) {//取消关注并删除对应位置item
                        dataList.removeAt(position)
                    }
                }
                // Every row is redrawn because a removal shifts all later positions.
                notifyDataSetChanged()
                ToastUtil.show(t.data.message)
                // The event carries the uid as a String together with the reply type.
                EventBus.getDefault().post(AttentUserResult(follow_uid.toString(),t.data.type))
            }
        })
    }
}
