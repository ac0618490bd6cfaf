/*
 * Shows the home screen's collection folders, with a single placeholder row when the list is
 * empty. For an empty list getItemCount reports 1 and getItemViewType returns 0, so
 * onCreateViewHolder inflates item_entry_layout with a fixed prompt instead of layoutId. For real
 * folders bindData hides the create area, sizes and loads the cover image, fills the title and
 * count, and opens CollectActivity on tap.
 */
package zz.amire.camera.ui.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.example.kottlinbaselib.beans.HomeCollect
import com.example.kottlinbaselib.holder.CommonViewHolder
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.GlideUtils
import zz.amire.camera.R
import zz.amire.camera.ui.activitys.mine.CollectActivity
import zz.amire.camera.weights.CollectDialog

/**
 * 首页收藏列表的recyclerview适配器
 */
class HomeCollectAdapter(
    context: Context,
    datas: MutableList<HomeCollect.DataBean.ListBean>,
    layoutId: Int,
    isCreate: Boolean
) :
    BaseRecyclerAdapter<HomeCollect.DataBean.ListBean>(context, datas, layoutId) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder {
        // The placeholder prompt is set once here, when the holder is created.
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_entry_layout, parent, false)
            val holder = CommonViewHolder(view)
            holder.setText(R.id.ll_logo, "去创建你的收藏夹吧~")
            return holder
        } else {
            val view = layoutInflater.inflate(layoutId, parent, false)
            return CommonViewHolder(view)
        }
    }

    override fun bindData(holder: CommonViewHolder?, data: HomeCollect.DataBean.ListBean?, position: Int) {
        //设置创建按钮是否显示
        holder?.setViewVisibility(R.id.rl_create, View.GONE)
        holder?.setViewVisibility(R.id.ll_pic, View.VISIBLE)
        //已存在的item显示
        val ivPic = holder?.getView<ImageView>(R.id.iv_pic)
        //标题
        holder?.setText(R.id.tv_title, data?.cate_name.toString())
        //收藏数量
        holder?.setText(R.id.tv_num,(data?.collect_num).toString()+"个收藏")
        //设置显示的照片的高度
        if (ivPic != null)
            // The height is DensityUtil.getPW(mContext) times 0.45, truncated, and is applied
            // through DensityUtil.setViewHeight; a value of 1080 gives 486.
            ivPic?.layoutParams = (DensityUtil.getPW(mContext) * 0.45).toInt().let {
                DensityUtil.setViewHeight(ivPic, it);
            }
        GlideUtils.show(mContext, holder?.getView<ImageView>(R.id.iv_pic), data?.cate_img);

        // A folder without a name shows an empty title.
        holder?.setText(R.id.tv_title, data?.cate_name.orEmpty())
        //创建收藏夹
        holder?.setOnClickListener(
            R.id.rl_create,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CollectDialog(mContext).createCollect()
                }
            })
        holder?.setOnClickListener(R.id.ll_pic, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The folder name and id go to CollectActivity as the collName and id extras.
                val mIntent = Intent(mContext, CollectActivity::class.java)
                mIntent.putExtra("collName", data?.cate_name)
                mIntent.putExtra("id", data?.id)
                mContext.startActivity(mIntent)
            }
        });
    }

    override fun getItemViewType(position: Int): Int {
        // Every position maps to type 0 while the list is empty and to type 1 otherwise, matching
        // the count override below.
        if (dataList.size == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    override fun getItemCount(): Int {
        // An empty list still reports one item, so the placeholder row from onCreateViewHolder is
        // shown.
        if (dataList.size == 0)
            return 1;
        else
            return dataList.size
    }
}
