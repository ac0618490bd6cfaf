/*
 * Binds each comment entry's avatar, nickname, text and time into the row layout given to the
 * constructor. It does not override item count or view types, so it adds no placeholder row for an
 * empty list.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.CommListBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.camera.R;

public class CommListAdapter extends BaseRecyclerAdapter<CommListBean.DataBean.ListBean> {
    public CommListAdapter(Context context, List<CommListBean.DataBean.ListBean> dataList, int layoutId) {

        super(context, dataList, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, CommListBean.DataBean.ListBean data, int position) {
        // The avatar is loaded through GlideUtils.showHead, while the three text fields are set
        // directly on the holder.
        GlideUtils.showHead(mContext, (ImageView) holder.getView(R.id.iv_head), data.getHeadimgurl());
        holder.setText(R.id.tv_nickname, data.getNickname());
        holder.setText(R.id.tv_content, data.getComm_desc());
        holder.setText(R.id.tv_time, data.getCreate_time());
    }
}
