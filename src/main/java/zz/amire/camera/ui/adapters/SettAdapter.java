/*
 * Binds settings rows from plain strings. Only the last row shows tv_catche, filled with the total
 * cache size from CleanDataUtils. A tap on ll_root passes the row position to the listener, if one
 * is set.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.view.View;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.CleanDataUtils;

import java.util.List;

import zz.amire.camera.R;

public class SettAdapter extends BaseRecyclerAdapter<String> {
    protected SettAdapter.OnItemClickListener mOnItemClickListener;
    public SettAdapter(Context context, List<String> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }
    @Override
    protected void bindData(CommonViewHolder holder, String data, final int position) {
        // Visibility is set in both branches because rows are recycled. The cache size is tied to
        // the last position, whatever its label.
        if (position==dataList.size()-1){
            holder.setViewVisibility(R.id.tv_catche,View.VISIBLE);
        }else {
            holder.setViewVisibility(R.id.tv_catche,View.GONE);
        }
          holder.setText(R.id.tv_name,data);
        if (dataList.size()-1==position){
            // The size is worked out again each time the last row is bound, so rebinding that row
            // shows the current value.
            holder.setText(R.id.tv_catche,CleanDataUtils.getTotalCacheSize(mContext));
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing until setOnItemClickListener has been called; the position is
                // the one captured at bind time.
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItem(position);
                }

            }
        });

    }
    public interface OnItemClickListener{
        void onItem(int position);
    }

    public void setOnItemClickListener(SettAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
