/*
 * Binds each TuSdkResult row by loading its imageFile into iv_pic through GlideUtils, using the
 * TuSdk R ids; there is no click handling.
 */
package zz.amire.camera.ui.adapters

import android.content.Context

import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils

import org.lasque.tusdk.R
import org.lasque.tusdk.core.TuSdkResult

/** 美化- 适配器
 */
class BeautiAdapter(context: Context, dataList: List<TuSdkResult>, layoutId: Int) :
        BaseRecyclerAdapter<TuSdkResult>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: TuSdkResult, position: Int) {
        GlideUtils.show(mContext, holder.getView(R.id.iv_pic), data.imageFile)
    }
}
