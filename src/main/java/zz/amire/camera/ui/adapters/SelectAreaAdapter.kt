/*
 * Shows each area entry's name and its tel prefixed with "+", and passes a row tap to
 * mOnItemClickListener with the row position.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import com.example.kottlinbaselib.beans.AreaCodeBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import zz.amire.camera.R

class SelectAreaAdapter(context: Context, datas: List<AreaCodeBean>, layoutid: Int) : BaseRecyclerAdapter<AreaCodeBean>(context, datas, layoutid) {
    /**
     * data and its name and tel must be non-null; the !! operators throw otherwise.
     */
    override fun bindData(holder: CommonViewHolder?, data: AreaCodeBean?, position: Int) {
        holder?.setText(R.id.tv_name, data?.name!!)
        holder?.setText(R.id.tv_code, "+" + data?.tel!!)
        holder?.setOnClickListener(R.id.ll_item, {
            mOnItemClickListener?.onItem(position)
        })
    }
}
