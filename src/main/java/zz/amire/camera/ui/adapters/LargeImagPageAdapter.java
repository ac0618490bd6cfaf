/*
 * Pages through a list of templates and shows each one's photo and outline thumbnails, device
 * name, creation time and shooting texts. The avatar and nickname given to the constructor appear
 * on every page. A tap on btn_att flips its selected state and hides or shows ll_bottom, and each
 * page keeps its own state.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kottlinbaselib.beans.responce.TrendDescBena;
import com.example.kottlinbaselib.utils.GlideUtils;
import com.example.kottlinbaselib.weight.CircleImageView;

import java.util.List;

import zz.amire.camera.R;

public class LargeImagPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<TrendDescBena.DataBean.TemplatesBean> mTemplatesBeans;
    /**
     * Shared by all pages: one avatar and nickname for the whole pager, not per template.
     */
    private String avatar,nickname;
    public LargeImagPageAdapter(Context mContext, List<TrendDescBena.DataBean.TemplatesBean> mTemplatesBeans, String avatar, String nickname) {
        this.mContext = mContext;
        this.mTemplatesBeans = mTemplatesBeans;
        this.avatar=avatar;
        this.nickname=nickname;
    }
    @Override
    public int getCount() {
        return mTemplatesBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The view is inflated without a parent, added to the container by hand, and returned, so
        // that isViewFromObject finds it by identity.
        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_large_page, null);

        container.addView(itemview);
        TrendDescBena.DataBean.TemplatesBean templatesBean = mTemplatesBeans.get(position);
        ViewHolder holder = new ViewHolder(itemview);
        GlideUtils.show(mContext, holder.iv_pic, templatesBean.getTemp_thum());
        GlideUtils.show(mContext, holder.iv_temp, templatesBean.getOutline_thum());

        // The device name gets a fixed label in front; the other texts are set as the bean returns
        // them.
        holder.mTvPhoneinfo.setText("拍摄于:"+templatesBean.getDev_name());
        holder.mTvDate.setText(templatesBean.getCreate_time());
        holder.mTvPost.setText(templatesBean.getShoot_post());
        holder.mTvSkill.setText(templatesBean.getShoot_skill());
        // The selected state is read before it is flipped. If the button is selected, ll_bottom is
        // hidden and the button becomes unselected; if it is unselected, ll_bottom is shown and
        // the button becomes selected. So after each tap, selected means shown.
        holder.mBtnAtt.setOnClickListener(v -> {
            if (holder.mBtnAtt.isSelected()){
                holder.ll_bottom.setVisibility(View.GONE);
            }else {
                holder.ll_bottom.setVisibility(View.VISIBLE);
            }
            holder.mBtnAtt.setSelected(!holder.mBtnAtt.isSelected());
        });
        GlideUtils.showHead(mContext,holder.mIvHead,avatar);
        holder.mTvNickname.setText(nickname);
        return itemview;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The removed page is not kept. Scrolling back builds a new view, so the button state
        // starts from the layout again.
        container.removeView((View) object);
    }

    /**
     * Holds the views of one page; each built page gets a new holder.
     */
    public class ViewHolder {
        public View rootView;
        public ImageView iv_pic;
        public ImageView iv_temp;

        public CircleImageView mIvHead;
        public TextView mTvNickname;
        public TextView mTvDate;
        public TextView mBtnAtt;
        public LinearLayout mLlUser;
        public TextView mTvPhoneinfo;
        public TextView mTvPost;
        public TextView mTvSkill;
        public LinearLayout ll_bottom;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvHead = (CircleImageView) rootView.findViewById(R.id.iv_head);
            this.mTvNickname = (TextView) rootView.findViewById(R.id.tv_nickname);
            this.mTvDate = (TextView) rootView.findViewById(R.id.tv_date);
            this.mBtnAtt = (TextView) rootView.findViewById(R.id.btn_att);
            this.iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.iv_temp = (ImageView) rootView.findViewById(R.id.iv_temp);
            this.mLlUser = rootView.findViewById(R.id.ll_user);
            this.mTvPhoneinfo = rootView.findViewById(R.id.tv_phoneinfo);
            this.mTvPost = rootView.findViewById(R.id.tv_post);
            this.mTvSkill = rootView.findViewById(R.id.tv_skill);
            this.ll_bottom = rootView.findViewById(R.id.ll_bottom);
        }

    }
}
