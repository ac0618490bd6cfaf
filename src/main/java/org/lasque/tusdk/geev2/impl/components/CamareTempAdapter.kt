/*
 * Binds each template row of a list: the root layout's selected state follows the item's isCheck
 * flag, GlideUtils loads temp_thum and outline_thum into two image views, and a tap on the root
 * reports the row position to the base adapter's item click listener.
 */
package org.lasque.tusdk.geev2.impl.components

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import org.lasque.tusdk.geev2.R

class CamareTempAdapter(context: Context, dataList: List<TagTempBean.DataBean>, layoutId: Int) : BaseRecyclerAdapter<TagTempBean.DataBean>(context, dataList, layoutId) {

    override fun bindData(holder: CommonViewHolder, data: TagTempBean.DataBean, position: Int) {
        // Selection is read from the data item, so after isCheck changes the adapter must be
        // refreshed for the highlight to move.
        holder.getView<RelativeLayout>(R.id.rl_root).isSelected = data.isCheck
        GlideUtils.show(mContext, holder.getView<ImageView>(R.id.iv_pic), data.temp_thum)
        GlideUtils.show(mContext, holder.getView<ImageView>(R.id.iv_temp), data.outline_thum)
        holder.setOnClickListener(R.id.rl_root, object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener is set again on every bind, so it reports the position this row was
                // last bound at.
                mOnItemClickListener.onItem(position)
            }
        })
    }
}
