/*
 * Pages through a list of MediaBean images in a ViewPager. Each position gets a freshly inflated
 * page whose image is loaded from the compressed path through Glide, and the page view itself
 * serves as the key object. getCount follows the list size, and destroyItem removes the same view
 * that instantiateItem added.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kottlinbaselib.utils.GlideUtils;

import java.util.List;

import zz.amire.albumlibrary.beans.MediaBean;
import zz.amire.camera.R;

public class BeutiPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<MediaBean> mMediaBeans;

    public BeutiPageAdapter(Context context, List<MediaBean> mediaBeans) {
        mContext = context;
        mMediaBeans = mediaBeans;
    }

    @Override
    public int getCount() {
        return mMediaBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough here because instantiateItem returns the same view it
        // added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with a null parent and then added by hand; a new view is made on
        // every call, and pages are never reused.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beauti_viewpage, null);
        container.addView(convertView);
        ViewHolder viewHolder = new ViewHolder(convertView);
        MediaBean mediaBean = mMediaBeans.get(position);
        String compressPath = mediaBean.getCommpressPath();
        GlideUtils.show(mContext,viewHolder.mIvPic, compressPath);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    /**
     * Only used to look up the ImageView once per page; the holder is not stored on the view.
     */
    private class ViewHolder {
        public View rootView;
        public ImageView mIvPic;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvPic = (ImageView) rootView.findViewById(R.id.iv_pic);
        }

    }
}
