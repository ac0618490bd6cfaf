/*
 * Binds template rows: temp_thum goes into iv_pic and outline_thum into iv_temp, both loaded
 * through GlideUtils. A tap on the row forwards its bind-time position to the base class's
 * mOnItemClickListener.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.view.View

import com.example.kottlinbaselib.beans.responce.TagTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils

import org.lasque.tusdk.R

/** 模版- 适配器
 */
class CamareTempAdapter(context: Context, dataList: List<TagTempBean.DataBean>, layoutId: Int) :
        BaseRecyclerAdapter<TagTempBean.DataBean>(context, dataList, layoutId) {

    override fun bindData(holder: CommonViewHolder, data: TagTempBean.DataBean, position: Int) {
        GlideUtils.show(mContext, holder.getView(R.id.iv_pic), data.temp_thum)
        GlideUtils.show(mContext, holder.getView(R.id.iv_temp), data.outline_thum)
        // rl_root comes from the app's own R, while the image ids come from the imported TuSdk R.
        holder.setOnClickListener(zz.amire.camera.R.id.rl_root,object:View.OnClickListener{
            override fun onClick(v: View?) {
                mOnItemClickListener.onItem(position)
            }
        })
    }
}
