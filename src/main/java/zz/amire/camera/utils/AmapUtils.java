/*
 * Gets a single device location fix through the AMap location SDK and passes address text to
 * optional listeners. initialization builds a new client, binds it to the shared static
 * mLocationListener, asks for one fix with address lookup and starts it. On success the callback
 * stores city and address in static fields, saves city code and name through SPUtils, stops the
 * client, then calls any registered listeners. All state is static, so listeners must be set
 * before the fix arrives, and a later initialization call destroys the earlier client.
 */
package zz.amire.camera.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.kottlinbaselib.utils.LogUtils;
import com.example.kottlinbaselib.utils.SPUtils;

/**
 * 高德地图定位
 */
public class AmapUtils {
    /**
     * Replaced on each initialization call; the callback stops it after a successful fix.
     */
    private static AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    private static AMapLocationClientOption mLocationOption = null;//声明AMapLocationClientOption对象
    /**
     * Empty until a callback arrives, then set from a successful fix, or set to "全国" when the fix
     * reports a nonzero error code.
     */
    public static String city = "";//城市名
    public static String address = "";//详细地址
    /**
     * Static listeners stay registered until replaced; a null listener is skipped in the callback.
     */
    public static LocationListener locationListener;
    public static LocationListenerArea locationListenerArea;
    //声明定位回调监听器
    public static AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored and leaves every field unchanged.
            if (amapLocation != null) {
                // Error code 0 marks a successful fix; any other code takes the failure branch.
                if (amapLocation.getErrorCode() == 0) {
                    city = amapLocation.getCity();
                    address = amapLocation.getAddress();
                    String poi = amapLocation.getPoiName();
                    String province = amapLocation.getProvince();
                    // This local city shadows the static field inside this block, so the
                    // concatenations below use the local value, which holds the same getCity
                    // result.
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    String streetNum = amapLocation.getStreetNum();
                    String detail = amapLocation.toStr();
                    // Persists the city code and city name under the keys "citycode" and "city"
                    // for readers elsewhere.
                    SPUtils.Companion.save("citycode", amapLocation.getCityCode());
                    SPUtils.Companion.save("city", amapLocation.getCity());
                    mLocationClient.stopLocation();
                    if (locationListener != null) {
                        // For province 广东省, city 深圳市, district 南山区 and POI 科技园, the listener
                        // receives "广东省深圳市南山区科技园".
                        locationListener.getResultAdd(province + city + district + poi);
                    }
                    if (locationListenerArea != null) {
                        // Same text without the POI, so the example above gives "广东省深圳市南山区".
                        locationListenerArea.getResultAdd(province + city + district);
                    }
                    LogUtils.Companion.I(province + city + district + street + poi);
                } else {
                    //定位失败
                    city = "全国";
                }
            }
        }
    };

    /**
     * 地址信息
     */
    public interface LocationListener {
        void getResultAdd(String title);
    }

    public interface LocationListenerArea {
        void getResultAdd(String title);
    }

    /**
     * Replaces any previous listener; passing null stops delivery of results.
     */
    public static void setLocationListener(LocationListener locationListener) {
        AmapUtils.locationListener = locationListener;
    }

    public static void setLocationListenerArea(LocationListenerArea locationListenerArea) {
        AmapUtils.locationListenerArea = locationListenerArea;
    }

    /**
     * 获取定位
     *
     * @param mContext 上下文
     */
    public static void initialization(Context mContext) {//初始化AMapLocationClient
        // Each call replaces the previous client with a new one and starts a single fix with a
        // 20000 ms timeout. The later setLocationMode call overrides the earlier one, so it runs
        // in Battery_Saving mode.
        if (mLocationClient != null) mLocationClient.onDestroy();
        // The application context is passed, so the client is not tied to the lifetime of the
        // context given by the caller.
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为Battery_Saving，+低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //单位是毫秒
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
