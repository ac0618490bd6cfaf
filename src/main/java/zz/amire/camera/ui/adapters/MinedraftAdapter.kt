/*
 * Shows the user's saved drafts as thumbnails with their update time. When the list is empty it
 * shows a single placeholder row saying there are no drafts. getItemCount and getItemViewType
 * choose between the placeholder (type 0) and draft rows (type 1), and onCreateViewHolder inflates
 * the matching layout. Tapping a thumbnail opens ReleaseTrendActivity for that draft. Tapping
 * delete asks for confirmation, then deleteDraft calls the server, removes the row from dataList
 * and posts the new count on EventBus.
 */
package zz.amire.camera.ui.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.beans.eventbus.DeleteDarf
import com.example.kottlinbaselib.beans.responce.MineTempBean
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.DialoghintUtils
import com.example.kottlinbaselib.utils.GlideUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver
import org.greenrobot.eventbus.EventBus
import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.activitys.camare.ReleaseTrendActivity
import zz.amire.camera.ui.activitys.camare.model.PicContents

class MinedraftAdapter(context: Context, datas: List<MineTempBean.DataBean.ListBean>, layoutId: Int) : BaseRecyclerAdapter<MineTempBean.DataBean.ListBean>(context, datas, layoutId) {

    /**
     * Type 0 is a fixed empty-state row built from item_entry_layout, with its add icon hidden and
     * its header text replaced; every other type inflates the layoutId given to the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val holder: CommonViewHolder
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_entry_layout, parent, false)
                holder = CommonViewHolder(view)
                holder.setViewVisibility(R.id.iv_entryadd, View.GONE)
                holder.setText(R.id.header_title, "暂无草稿哦~")
            }
            else -> {
                val view = layoutInflater.inflate(layoutId, parent, false)
                holder = CommonViewHolder(view)
            }
        }


        return holder
    }

    override fun bindData(holder: CommonViewHolder?, data: MineTempBean.DataBean.ListBean?, position: Int) {
        // With no drafts the only row is the placeholder, which has none of the views bound below,
        // so binding stops here.
        if (dataList.size == 0) {
            return
        }
        val iv_pic = holder?.getView<ImageView>(R.id.iv_pic)
        // The image height is 52% of DensityUtil.getPW; with 1080 that is 561 after truncation.
        iv_pic?.run {
            setLayoutParams(DensityUtil.setViewHeight(this, (DensityUtil.getPW(mContext) * 0.52).toInt()))
        }
        // update_at must be non-null, or the !! throws.
        holder?.setText(R.id.tv_time, data?.update_at!!)
        GlideUtils.show(mContext, holder?.getView<ImageView>(R.id.iv_pic), data?.thum)
        holder?.setOnClickListener(R.id.iv_pic, View.OnClickListener {
            // PicContents' shared create-temp state is cleared before the draft id is handed to
            // ReleaseTrendActivity under "thrend_id".
            PicContents.clearCreateTempBean()
            val intent = Intent(mContext, ReleaseTrendActivity::class.java)
            intent.putExtra("thrend_id", data?.id)
            mContext.startActivity(intent)
        })
        holder?.setOnClickListener(R.id.iv_delete, View.OnClickListener {
            // The draft is deleted only from the confirm button; the close callback adds nothing.
            DialoghintUtils().init(mContext).setTitle("删除当前草稿").setAff(R.string.aff).setClose(R.string.close).setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                override fun aff(alertDialog: AlertDialog) {
                    deleteDraft(data, position)
                }

                override fun close(alertDialog: AlertDialog) {
                }

            }).show()
        })
    }

    /**
     * Sends uid, read from SPUtils, and the draft id as "thrend_id" to the deleteDraft endpoint.
     * On success it shows the server message as a toast, removes the row at position, redraws the
     * list and posts DeleteDarf with the remaining count. The loading indicator is dismissed both
     * in success and in onComplete.
     */
    internal fun deleteDraft(data: MineTempBean.DataBean.ListBean?, position: Int) {
        showLoading()
        val map = mutableMapOf<String, Any?>()
        map.put("uid", SPUtils.getString("uid"))
        map.put("thrend_id", data?.id)
        Model.getObservable(Model.getServer().deleteDraft(map), object : CustomObserver<BaseResult>(null) {
            override fun success(t: BaseResult) {
                dismissLoading()
                ToastUtil.show(t.msg)
                // position is the index captured when this row was bound.
                dataList.removeAt(position)
                // Removing the last draft empties dataList, so this refresh switches the list to
                // the single placeholder row.
                notifyDataSetChanged()
                EventBus.getDefault().post(DeleteDarf(dataList.size))
            }

            override fun onComplete() {
                super.onComplete()
                dismissLoading()
            }
        })
    }


    /**
     * An empty list still reports one row, so the placeholder can be shown.
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) 1 else dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (dataList.size == 0) {
            0
        } else {
            1
        }
    }
}
