/*
 * Lists message entries, each with a thumbnail, avatar, nickname, time and a message line. As in
 * the other message adapters, an empty data list is shown as one placeholder row built in
 * onCreateViewHolder. The text of the message line comes from the type extra in the hosting
 * Activity's Intent. Tapping the row opens TrendDescActivity for the entry's thrend_id, and
 * tapping the avatar opens OtherUserInfoActivity for its uid.
 */
package zz.amire.camera.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.CollectMessBean;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.OtherUserInfoActivity;
import zz.amire.camera.ui.activitys.TrendDescActivity;

public class CollectMessAdapter extends BaseRecyclerAdapter<CollectMessBean.DataBean.ListBean> {
    public CollectMessAdapter(Context context, List<CollectMessBean.DataBean.ListBean> dataList, int layoutId) {

        super(context, dataList, layoutId);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 occurs only when the list is empty, as getItemViewType below shows.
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
        // Any other type inflates the row layout passed to the constructor.
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item so that the placeholder row has a slot; otherwise there
        // is one row per entry.
        if (dataList.size() == 0) {
            return 1;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, so a list with data never produces the
        // placeholder type.
        if (dataList.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void bindData(CommonViewHolder holder, final CollectMessBean.DataBean.ListBean data, int position) {
        GlideUtils.show(mContext, (ImageView) holder.getView(R.id.iv_pic), data.getThrend_thum());
        GlideUtils.showHead(mContext, (ImageView) holder.getView(R.id.iv_head), data.getHeadimgurl());
        holder.setText(R.id.tv_name, data.getNickname());
        holder.setText(R.id.tv_time, data.getCreate_time());

        // mContext must be an Activity, or this cast throws ClassCastException; the extra is read
        // again on every bind, and -1 is used when it is missing.
        int type = ((Activity) mContext).getIntent().getIntExtra("type", -1);
        // Only type 0 gives the first text; any other value, including the -1 default, gives the
        // second.
        if (type == 0) {
            holder.setText(R.id.tv_msg, "点赞了你的模板");
        } else {
            holder.setText(R.id.tv_msg, "收藏了你的模板");

        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TrendDescActivity.class);
                // thrend_id is passed with whatever type getThrend_id returns, so the detail
                // screen must read the extra with that same type.
                intent.putExtra("thrend_id", data.getThrend_id());
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.rl_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                // uid is sent as a String and islike as the int 1, the same as in the other
                // message adapters.
                intent.putExtra("uid", "" + data.getUid());
                intent.putExtra("islike", 1);
                mContext.startActivity(intent);
            }
        });
    }
}
