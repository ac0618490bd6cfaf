/*
 * Lists plain strings in tv_name and reports a tap on that text to mOnItemClickListener with the
 * row position.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import zz.amire.camera.R

class StringItemAdapter(context: Context, dataList: List<String>, layoutId: Int) : BaseRecyclerAdapter<String>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        holder.setText(R.id.tv_name,data)
        holder.setOnClickListener(R.id.tv_name){
            // Called without a null check, so a listener must be set before any tap.
            mOnItemClickListener.onItem(position)
        }
    }
}
