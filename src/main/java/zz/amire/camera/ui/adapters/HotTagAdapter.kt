/*
 * Shows each hot tag with a leading "#" and, when its row is tapped, opens SerchResultActivity to
 * search for that tag.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.View

import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.SerchResultActivity

/**
 * 热门标签
 */
class HotTagAdapter(context: Context, dataList: MutableList<HotTagBean.DataBean>, layoutId: Int) :
        BaseRecyclerAdapter<HotTagBean.DataBean>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: HotTagBean.DataBean, position: Int) {
        holder.setText(R.id.tv_wrap, "#" + data.tag)
        holder.setOnClickListener(R.id.ll_root, object : View.OnClickListener {
            override fun onClick(v: View) {
                mContext.startActivity(Intent(mContext, SerchResultActivity::class.java).apply {
                    // The raw tag, without the "#" added for display, is what the result screen
                    // receives under "key".
                    putExtra("key", data.tag)
                })
            }
        })
    }
}
