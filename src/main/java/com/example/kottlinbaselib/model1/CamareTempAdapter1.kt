/*
 * Binds each template bean to a list row. The row's selected state follows isCheck, and the
 * template and outline thumbnails load through GlideUtils. A tap on the root forwards the row
 * position to the adapter's item listener, which OpenCamarePresenter1 uses to change isCheck and
 * redraw the list.
 */
package com.example.kottlinbaselib.model1

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.kottlinbaselib.R
import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils

class CamareTempAdapter1(context: Context, dataList: List<TagTempBean.DataBean>, layoutId: Int) : BaseRecyclerAdapter<TagTempBean.DataBean>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: TagTempBean.DataBean, position: Int) {
        // The selection is drawn only when a row binds, so changes to isCheck show after the
        // adapter is notified.
        holder.getView<RelativeLayout>(R.id.rl_root).isSelected=data.isCheck
        GlideUtils.show(mContext,holder.getView(R.id.iv_pic), data.temp_thum)
        GlideUtils.show(mContext,holder.getView(R.id.iv_temp), data.outline_thum)
        holder.setOnClickListener(R.id.rl_root,object : View.OnClickListener{
            override fun onClick(view: View) {
                // mOnItemClickListener must be set before the first tap. The presenter sets it
                // right after building the adapter. The position passed is the one captured when
                // the row was bound.
                mOnItemClickListener.onItem(position)
            }

        })
    }

}
