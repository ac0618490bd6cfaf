/*
 * Shows another user's collected items as two-column cards, each sized to its image's aspect
 * ratio. bindData scales the item's stored image_w and image_h to the column width and caps tall
 * images. It then sizes the ImageView, loads the thumbnail and title, and on tap opens
 * TrendDescActivity with the item id.
 */
package zz.amire.camera.ui.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.example.kottlinbaselib.beans.eventbus.TrendDataUp
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.GlideUtils
import org.lasque.tusdk.R
import zz.amire.camera.ui.activitys.TrendDescActivity

class OtherUserCollectAdapter(context: Context, dataList: List<MineTempBean.DataBean.ListBean>, layoutId: Int) : BaseRecyclerAdapter<MineTempBean.DataBean.ListBean>(context, dataList, layoutId) {
    override fun bindData(holder: CommonViewHolder, data: MineTempBean.DataBean.ListBean, position: Int) {
        var imageView = holder.getView<ImageView>(R.id.iv_pic)
        var outMetrics = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(outMetrics)
        // The column width is half the screen width minus 10 px: with 1080 px, (1080-10)/2 = 535.
        // A 1000×2000 image scales by 0.535 to 535×1070, then the height is capped at 1.5× width,
        // giving 802.
        var mWidth = outMetrics.widthPixels - 10
        mWidth /= 2
        var mHeight = outMetrics.heightPixels
        var mRate = mWidth.toFloat() / data.image_w

        // These lines overwrite the bean's own fields, so binding the same item again gives a rate
        // of 1 and the size stays the same.
        data.image_w = (data.image_w * mRate).toInt()
        data.image_h = (data.image_h * mRate).toInt()
        if (data.image_h.toFloat() / data.image_w >= 1.5) {
            data.image_h = (data.image_w * 1.5).toInt()
        }
        val para = imageView.layoutParams
        para.width = data.image_w
        para.height = data.image_h
        GlideUtils.show(mContext, imageView, data.thum)
        //设置标题
        holder.setText(R.id.tv_title, data.content)

        holder.setOnClickListener(zz.amire.camera.R.id.ll_root, View.OnClickListener {
            val intent = Intent(mContext, TrendDescActivity::class.java)
            intent.putExtra("thrend_id", data.id)//传ID
            intent.putExtra("eventData", TrendDataUp())
            mContext.startActivity(intent)
        })
    }
}
