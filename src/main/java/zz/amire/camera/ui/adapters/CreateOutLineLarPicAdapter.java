/*
 * Shows each CreateTempBean's bitmap in a recycler row and marks the row at selectedPos by setting
 * its rl_bg view selected. Taps on the picture and on the delete icon go to an optional
 * OnItemBackListener, with the row's position. Calling setSelectedPos rebinds the rows so that
 * only the row at the new position shows as selected.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import org.lasque.tusdk.R;

import zz.amire.camera.ui.activitys.camare.model.CreateTempBean;

public class CreateOutLineLarPicAdapter extends BaseRecyclerAdapter<CreateTempBean> {
    private OnItemBackListener mOnItemBackListener;
    /**
     * Selected position. An int field starts at 0, so the first item shows as selected until
     * setSelectedPos is called.
     */
    private int selectedPos;
    public CreateOutLineLarPicAdapter(Context context, List<CreateTempBean> dataList,
                                      int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, final CreateTempBean data, final int position) {
        GlideUtils.show(mContext, (ImageView) holder.getView(R.id.iv_pic), data.getBitmap());
        // Both branches set the state because holders are recycled; without this, a reused row
        // would keep the selection of the item it showed before.
        if (selectedPos==position){
            holder.getView(zz.amire.camera.R.id.rl_bg).setSelected(true);
        }else {
            holder.getView(zz.amire.camera.R.id.rl_bg).setSelected(false);

        }
        // Neither click does anything until setOnItemBackListener has been called, and the
        // position passed is the one captured when the row was bound.
        holder.setOnClickListener(zz.amire.camera.R.id.iv_delete, view -> {
            if (mOnItemBackListener!=null){
                mOnItemBackListener.onDelete(position);
            }

        });
        holder.setOnClickListener(R.id.iv_pic, view -> {
            if (mOnItemBackListener!=null){
                mOnItemBackListener.onItem(position);
            }

        });

    }
    public void setSelectedPos(int selectedPos){
        this.selectedPos=selectedPos;
        // Rebinds every row, not just the old and new ones, so the previous selection is cleared
        // too.
        notifyDataSetChanged();
    }

    /**
     * Adds onDelete to the inherited callback, so one listener receives both picture taps through
     * onItem and delete taps.
     */
    public interface OnItemBackListener extends OnItemClickListener {
        void onDelete(int postion);
    }


    public void setOnItemBackListener(OnItemBackListener mOnItemBackListener) {
        this.mOnItemBackListener = mOnItemBackListener;
    }


}
