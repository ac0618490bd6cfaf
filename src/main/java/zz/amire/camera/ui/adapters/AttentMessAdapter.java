/*
 * Lists message entries with nickname, avatar and time, and shows a single placeholder row when
 * the data list is empty. For an empty list, getItemCount reports one item and getItemViewType
 * returns 0. onCreateViewHolder then inflates the shared entry layout, with the add icon hidden, a
 * fixed image and the text 暂无消息, instead of the configured row layout. Tapping an avatar opens
 * OtherUserInfoActivity for that entry's uid.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.AttMessBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.OtherUserInfoActivity;

public class AttentMessAdapter extends BaseRecyclerAdapter<AttMessBean.DataBean.ListBean> {
    public AttentMessAdapter(Context context, List<AttMessBean.DataBean.ListBean> dataList, int layoutId) {

        super(context, dataList, layoutId);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 means the list is empty, so the placeholder is filled in here, when the holder is
        // created, rather than in bindData.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_layout, parent, false);
            CommonViewHolder gHolder = new CommonViewHolder(view);
            gHolder.setViewVisibility(R.id.iv_entryadd, View.GONE);
            GlideUtils.show(
                    mContext,
                    (ImageView) gHolder.getView(R.id.iv_entryimg),
                    R.mipmap.icon_a96);
            gHolder.setText(R.id.tv_entry_name, "暂无消息");

            return gHolder;
        }
        // Every non-zero type uses the layout id that was given to the constructor.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (dataList.size() == 0) {
            // Reporting one item for an empty list is what makes room for the placeholder row.
            return 1;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on position: with data every row is type 1,
        // and with none the single row is type 0.
        if (dataList.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void bindData(CommonViewHolder holder, final AttMessBean.DataBean.ListBean data, int position) {
        holder.setText(R.id.tv_name,data.getNickname());
        GlideUtils.showHead(mContext, (ImageView) holder.getView(R.id.iv_head), data.getHeadimgurl());
        holder.setText(R.id.tv_time, data.getCreate_time());
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.setOnClickListener(R.id.rl_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                // uid is sent as a String built by concatenation and islike as the int 1, so the
                // receiving activity must read them with those same types.
                intent.putExtra("uid",""+data.getUid());
                intent.putExtra("islike",1);
                mContext.startActivity(intent);
            }
        });
    }
}
