/*
 * Pages through the shared list from PicContents.getCreateTempBeans(). Each page shows a bean's
 * temp_thum in iv_pic and its outline_thum in iv_temp. No list is stored here, so the count and
 * contents follow whatever PicContents holds when the pager asks.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.utils.GlideUtils;

import zz.amire.camera.R;
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean;
import zz.amire.camera.ui.activitys.camare.model.PicContents;

public class EditTempLarPicAdapter extends PagerAdapter {
    private Context mContext;

    public EditTempLarPicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The size is read on every call, so after the shared list changes the owner has to call
        // notifyDataSetChanged before the pager uses the new size.
        return PicContents.getCreateTempBeans().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View itemview = LayoutInflater.from(mContext).inflate(R.layout.item_editdoc_page, null);

        container.addView(itemview);
        ViewHolder holder = new ViewHolder(itemview);
        // The bean is fetched by position from the shared list at build time, so a page shows
        // whatever the list held at that moment.
        CreateTempBean createTempBean = PicContents.getCreateTempBeans().get(position);
      GlideUtils.show(mContext,holder.mIvPic,createTempBean.getTemp_thum());
      GlideUtils.show(mContext,holder.mIvTemp,createTempBean.getOutline_thum());
        return itemview;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Nothing is cached; a page scrolled back into range is inflated and loaded again.
        container.removeView((View) object);
    }

    private class ViewHolder {
        public View rootView;
        public ImageView mIvPic;
        public ImageView mIvTemp;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvPic = (ImageView) rootView.findViewById(R.id.iv_pic);
            this.mIvTemp = (ImageView) rootView.findViewById(R.id.iv_temp);
        }

    }
}
