/*
 * Lists system messages and shows one placeholder row when the list is empty. For an empty list,
 * getItemCount reports 1 and getItemViewType returns 0, and onCreateViewHolder then inflates
 * item_entry_layout with a fixed image and text instead of the normal row. With data, each row
 * shows its time and description, and a tap opens SystemDescActivity with the message in the data
 * extra.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.beans.responce.SysMessBaans;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;
import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.mess.SystemDescActivity;

public class SystemAdapter extends BaseRecyclerAdapter<SysMessBaans.DataBean.ListBean>{

        public SystemAdapter(Context context, List<SysMessBaans.DataBean.ListBean> dataList, int layoutId) {
            super(context, dataList, layoutId);

        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 判断viewType，来确定加载什么布局。
            // 当等于0的时候说明是没有数据，就加载没有数据的布局。
            // 当等于1的时候说明有数据，就加载有数据的布局。
            if (viewType == 0) {
                // 加载无数据的布局。
                View viewHodler = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_entry_layout, parent, false);
                // 返回一个Hodler对象。
                CommonViewHolder holder = new CommonViewHolder(viewHodler);
                // The placeholder is filled here, when its holder is created, because it carries
                // no per-item data; the add icon is hidden.
                holder.setViewVisibility(R.id.iv_entryadd,View.GONE);
                GlideUtils.show(mContext,(ImageView)holder.getView(R.id.iv_entryimg),R.mipmap.icon_a96);
                holder.setText(R.id.tv_entrydesc,"暂无消息");
                return holder;
            }
            // 创建View，并加载View布局。
            View itemView = layoutInflater.inflate(layoutId, parent, false);
            // 传入View返回一个Holder。
            return new CommonViewHolder(itemView);

        }

        /**
         * 设置每一条消息的数据。
         */
        @Override
        protected void bindData(CommonViewHolder holder, final SysMessBaans.DataBean.ListBean data, int position) {
            holder.setText(R.id.tv_time,data.getCreate_time());
            holder.setText(R.id.tv_content,data.getDesc());
            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean goes in as an intent extra, so ListBean has to match a putExtra
                    // overload, such as Serializable or Parcelable, for this call to compile.
                    mContext.startActivity(new Intent(mContext, SystemDescActivity.class).putExtra("data",data));
                }
            });
        }

        /**
         * 返回条目的数量，无数据时返回1以显示无数据的布局。
         */
        @Override
        public int getItemCount() {
            // An empty list counts as one item so the placeholder has a slot. By this number
            // alone, a caller cannot tell an empty list from a list with one message.
            if (dataList.size() == 0) {
                // 什么数据都没有就当Item等于一
                // 这样就可以显示无数据的布局
                return 1;
            } else {
                return  dataList.size();
            }
        }

        /**
         * 根据是否有数据返回条目类型。
         */
        @Override
        public int getItemViewType(int position) {
            // The type depends on whether the list is empty, not on the position: with an empty
            // list the single slot gets type 0, and otherwise every row gets type 1.
            if (dataList.size() == 0) {
                // 没有数据，返回0，然后创建布局的时候可以用于判断
                // 当返回0就加载无数据的布局，反之加载
                // 有数据的布局
                return 0;
            } else {
                return 1;
            }
        }
    }
