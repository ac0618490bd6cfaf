/*
 * Binds each CreateTempBean's bitmap into an iv_pic image, showing at most the first three entries
 * whatever the list size.
 */
package zz.amire.camera.ui.adapters

import android.content.Context

import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils

import org.lasque.tusdk.R

import zz.amire.camera.ui.activitys.camare.model.CreateTempBean

/**
 * 轮廓图片 适配器，最多显示3项
 *
 */
class CreateOutLineAdapter(
        context: Context, dataList: List<CreateTempBean>, layoutId: Int) : BaseRecyclerAdapter<CreateTempBean>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: CreateTempBean, position: Int) {
        GlideUtils.show(mContext, holder.getView(R.id.iv_pic), data.bitmap)

    }

    /**
     * Caps the count at 3: five entries show 3, and two show 2.
     */
    override fun getItemCount(): Int {
        return if (dataList.size <= 3) dataList.size else 3
    }

}
