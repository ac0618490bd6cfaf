/*
 * Backs a pop-up list of collection categories. Each row shows the category image and name, and a
 * tap on its picture area is passed to mOnItemClickListener with the row position.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.MBaseAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import zz.amire.camera.R

class PopuCollectAdapter(context: Context, datas: List<CollectListBen.DataBean>) : MBaseAdapter<CollectListBen.DataBean>(context, datas) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is not reused, though the holder is
        // still stored as the view tag.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_popu_collect, null)
        var holder = CommonViewHolder(view)
        view.tag=holder
        var  data: CollectListBen.DataBean? = mList.get(position)
        GlideUtils.show(mContext, holder.getView<ImageView>(R.id.iv_pic), data?.cate_img)
        // cate_name must be non-null, or the !! throws.
        holder.setText(R.id.tv_title, data?.cate_name!!)
        holder.setOnClickListener(R.id.ll_pic, View.OnClickListener {
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItem(position)
            }
        })

        return view;
    }

    public var layoutId: Int = 0
}
