/*
 * Binds message category rows with a name, an icon resource, and an unread badge shown only when
 * the count is above zero. The havline divider is hidden on the last row. A tap on ll_root reports
 * the row position to the listener set through setOnItemClickListener.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.MessManagerBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;

import java.util.List;

import zz.amire.camera.R;

public class MessManagerAdapter extends BaseRecyclerAdapter<MessManagerBean> {
    public OnItemClickListener mOnItemClickListener;
    public MessManagerAdapter(Context context, List<MessManagerBean> dataList,
                              int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, MessManagerBean data, final int position) {
        holder.setText(R.id.tv_name,data.getName());
        ((ImageView)holder.getView(R.id.iv_pic)).setImageResource(data.getSrcpic());
         // A count of zero or below hides the badge. Both branches set visibility, so recycled
         // rows do not keep a badge from an earlier item.
         if (data.getUnreadnum()>0){
             holder.setViewVisibility(R.id.tv_unread_num,View.VISIBLE);
             holder.setText(R.id.tv_unread_num,String.valueOf(data.getUnreadnum()));
         }else {
             holder.setViewVisibility(R.id.tv_unread_num,View.GONE);
         }
        // The last row gets no divider; this is decided from the list size at the moment the row
        // is bound.
        if (position==dataList.size()-1){
            holder.setViewVisibility(R.id.havline,View.GONE);
        }else {
            holder.setViewVisibility(R.id.havline,View.VISIBLE);
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItem(position);
                }
            }
        });
    }

    /**
     * This adapter's own listener type; its onItem receives the position captured when the row was
     * bound.
     */
    public interface OnItemClickListener{
        void onItem(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
