/*
 * Binds AMap PoiItem results into RecyclerView rows. Each row shows province, city and title
 * joined into one label, and a tap on that label reports its position to the item click listener
 * inherited from BaseRecyclerAdapter.
 */
package zz.amire.camera.ui.adapters;

import android.content.Context;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.kottlinbaselib.holder.CommonViewHolder;
import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter;

import java.util.List;

import zz.amire.camera.R;

public class AddressAdapter extends BaseRecyclerAdapter<PoiItem> {
    public AddressAdapter(Context context, List<PoiItem> dataList, int layoutId) {

        super(context, dataList, layoutId);
    }

    @Override
    protected void bindData(CommonViewHolder holder, PoiItem data, final int position) {
        String direction = data.getDirection();
        String bqId = data.getSnippet();
        String cityName = data.getCityName();
        String adCode = data.getAdCode();
        String adName = data.getAdName();
        String businessArea = data.getBusinessArea();
        String cityCode = data.getCityCode();
        String distance = data.getDistance() + "";
        String email = data.getEmail();
        LatLonPoint enter = data.getEnter();
        String parkingType = data.getParkingType();
        String poiId = data.getPoiId();
        String postcode = data.getPostcode();
        String provinceCode = data.getProvinceCode();
        String provinceName = data.getProvinceName();
        String shopID = data.getShopID();
        List<?> subPois = data.getSubPois();
        String tell = data.getTel();
        String title = data.getTitle();
        String typeCode = data.getTypeCode();
        String typeDes = data.getTypeDes();
        String webSite = data.getWebsite();
        // The three parts are joined with no separator, so province 广东省, city 深圳市 and title X give
        // 广东省深圳市X; a null part prints as the text null.
        holder.setText(R.id.tv_name, data.getProvinceName()+data.getCityName()+data.getTitle());
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index sent is the position passed to bindData for this row, which the
                // listener captures when the row is bound.
                mOnItemClickListener.onItem(position);
            }
        });
    }
}
