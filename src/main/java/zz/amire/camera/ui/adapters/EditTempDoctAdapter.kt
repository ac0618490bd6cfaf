/*
 * Binds template rows, each showing a template thumbnail and an outline thumbnail, and highlights
 * the row at checkpos.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.widget.RelativeLayout

import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean

/**
 * 编辑模板 适配器
 */
class EditTempDoctAdapter(context: Context, dataList: List<CreateTempBean>, layoutId: Int) : BaseRecyclerAdapter<CreateTempBean>(context, dataList, layoutId) {
    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected before any tap.
     */
    var checkpos: Int = 0

    override fun bindData(holder: CommonViewHolder, data: CreateTempBean, position: Int) {

        val layout = holder.getView<RelativeLayout>(R.id.rl_bg)
        layout.isSelected = position == checkpos


        GlideUtils.show(mContext, holder.getView(R.id.iv_pic), data.getTemp_thum())
        GlideUtils.show(mContext, holder.getView(R.id.iv_temp), data.getOutline_thum())


        // A tap stores its position in checkpos so that row is highlighted when next bound, then
        // passes the position to mOnItemClickListener.
        layout.setOnClickListener {
            checkpos = position
            mOnItemClickListener!!.onItem(position)
        }

    }

}
