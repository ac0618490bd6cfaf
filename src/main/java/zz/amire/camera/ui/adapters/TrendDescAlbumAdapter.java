/*
 * Shows each album item's thumbnail through GlideUtils and opens TrendDescActivity when the
 * thumbnail is tapped. The tapped item's trend id is passed as an intent extra.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.DescAlbumBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import org.lasque.tusdk.R;

import zz.amire.camera.ui.activitys.TrendDescActivity;

public class TrendDescAlbumAdapter extends BaseRecyclerAdapter<DescAlbumBean.DataBean> {

    public TrendDescAlbumAdapter(Context context, List<DescAlbumBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, DescAlbumBean.DataBean item, int position) {

        // R here is org.lasque.tusdk.R, so iv_pic is resolved from that class.
        GlideUtils.show(mContext, (ImageView) holder.getView(R.id.iv_pic), item.getThum());
        // The lambda captures the item bound for this position, so a tap always opens the trend of
        // the row as it was last bound.
        holder.setOnClickListener(R.id.iv_pic, (View v) -> {
            Intent intent = new Intent(mContext, TrendDescActivity.class);
            // The key "thrend_id" is the name under which TrendDescActivity receives the id.
            intent.putExtra("thrend_id", item.getThrend_id());
            mContext.startActivity(intent);
        });
    }
}
