/*
 * Lists comment messages with avatar, thumbnail, nickname and text, and shows one placeholder row
 * built from the shared entry layout when the list is empty. Tapping a row opens MoreCommActivity
 * for that entry's thrend_id, and tapping the avatar opens OtherUserInfoActivity for the entry's
 * uid.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.CommMessBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.MoreCommActivity;
import zz.amire.camera.ui.activitys.OtherUserInfoActivity;

public class CommMessAdapter extends BaseRecyclerAdapter<CommMessBean.DataBean.ListBean> {
    public CommMessAdapter(Context context, List<CommMessBean.DataBean.ListBean> dataList, int layoutId) {

        super(context, dataList, layoutId);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is returned only when dataList is empty, so the placeholder gets its image and
        // text here and needs no binding later.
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
        // Any non-zero type uses the layout id given to the constructor.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // This count must agree with getItemViewType: one row when the list is empty, otherwise
        // one row per item.
        if (dataList.size() == 0) {
            return 1;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, never on position, so a placeholder can never
        // sit beside real rows.
        if (dataList.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void bindData(CommonViewHolder holder, final CommMessBean.DataBean.ListBean data, int position) {
        GlideUtils.showHead(mContext, (ImageView) holder.getView(R.id.iv_head), data.getHeadimgurl());
        // The thumbnail is loaded with plain show, while the avatar above uses showHead.
        GlideUtils.show(mContext,(ImageView)  holder.getView(R.id.iv_thum), data.getThrend_thum());
        holder.setText(R.id.tv_name, data.getNickname());
        holder.setText(R.id.tv_desc, data.getContent());
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, MoreCommActivity.class);
                // thrend_id is forwarded with the type getThrend_id returns, so MoreCommActivity
                // must read it with that same type.
                intent.putExtra("thrend_id", data.getThrend_id());
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.rl_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                // uid is turned into a String by concatenation, and islike is the int 1.
                intent.putExtra("uid", "" + data.getUid());
                intent.putExtra("islike", 1);
                mContext.startActivity(intent);
            }
        });
    }
}
