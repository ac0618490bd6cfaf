/*
 * Static helpers for the network layer. getObservable subscribes a caller's observer so that work
 * runs on the RxJava io scheduler and results arrive on the Android main thread. getServer and
 * getServerPay both return the ApiServer from HttpManager, and the getRequestBody overloads turn a
 * map into a JSON request body. Signing has a fixed order: getMap creates a TreeMap, the caller
 * fills it, then toSign builds a sorted key=value string, appends the app key pair, hashes it
 * through EncodeByMD5 and writes an 18-character prefix back under appkey. main runs that path
 * once with paging parameters and prints the Gson form.
 */
package zz.amire.camera.mvp.model;

import com.example.kottlinbaselib.api.HttpManager;
import com.example.kottlinbaselib.mvp.IModel;
import com.google.gson.Gson;
import com.hg.kotlin.api.ApiServer;
import com.hg.kotlin.api.CustomObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class Model implements IModel {

    /**
     * Subscribing happens at once, before the method returns, and the value returned is the
     * observable that was passed in, not the chain that has the schedulers applied.
     */
    public static <B> Observable getObservable(Observable<B> observable, CustomObserver<B> observer) {
// 获取一个Observable对象
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observable;
    }

    public static ApiServer getServer() {
        return HttpManager.getRequest(ApiServer.class);
    }
    public static ApiServer getServerPay() {
        return HttpManager.getRequest(ApiServer.class);

    }
    //得到参数
    public static RequestBody getRequestBody(Map<String, Object> parms) {
        // Each map entry becomes a JSON member, and the string form is sent with a UTF-8 JSON
        // media type.
        JSONObject json = new JSONObject(parms);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
    }

    /**
     * A LinkedHashMap<String, String> is not a Map<String, Object>, so it cannot use the overload
     * above and needs this one; the body is built the same way.
     */
    public static RequestBody getRequestBody(LinkedHashMap<String, String> parms) {
        JSONObject json = new JSONObject(parms);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
    }
    /**
     * A TreeMap keeps its keys in natural String order, which is also the order toSign joins them
     * in.
     */
    public static TreeMap<String, Object> getMap() {
        return new TreeMap<>();
    }

    //获取排序好的字符串
    public static String ASCIISort(String str) {
        // Each char is copied into an array of the same length; empty input gives an empty string.
        char temp[] = new char[str.length()];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            temp[i] = c;
        }
        // Sorting is by UTF-16 code value, so spaces and digits come before capitals, and capitals
        // before lowercase: "b a1" sorts to " 1ab".
        Arrays.sort(temp);
        for (int i = 0; i < temp.length; i++) {
            sb.append(temp[i]);
        }
        // trim removes the spaces and control characters that sorting pushed to the front, so "
        // 1ab" is returned as "1ab".
        return sb.toString().trim();
    }

    //签名
    public static TreeMap<String, Object> toSign(TreeMap<String, Object> map) {
        // Entries are ordered by String.compareTo on the keys, so uppercase keys sort before
        // lowercase ones; between pageNo and pageSize, 'N' comes before 'S'.
        List<Map.Entry<String, Object>> list_Data = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        Collections.sort(list_Data, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder url = new StringBuilder();
        for (Map.Entry<String, Object> entry : list_Data) {
            // Every pair, the last one included, ends with '&', so the app key pair added next
            // joins without a check. With key=2, pageNo=1 and pageSize=10 the string is
            // key=2&pageNo=1&pageSize=10& at this point, and a null value prints as null.
            url.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        System.out.println("排好序拼接前：" + url.toString());
        // The map is read before it is written, so an appkey entry already in the map would also
        // be joined above.
        url.append("appkey=" + "YOUR_APP_KEY");
        System.out.println("加密结果：" + EncodeByMD5(url.toString()));
        // The 32-character uppercase hex digest is cut to its first 18 characters and stored in
        // the caller's own map, which is then returned, so the input map changes in place.
        map.put("appkey", EncodeByMD5(url.toString()).substring(0, 18));
        return map;

    }

    //MD5加密
    private static String EncodeByMD5(String str) {
        // 确定计算方法
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = new byte[0];
            try {
                // The Java platform must support UTF-8, so the rethrow below is not expected in
                // practice.
                bytes = md5.digest(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
            // 加密后的字符串
            StringBuilder ret = new StringBuilder(bytes.length << 1);
            for (int i = 0; i < bytes.length; i++) {
                int bt = bytes[i] & 0xff;
                if (bt < 16) {
                    ret.append("0");
                }
                ret.append(Integer.toHexString(bt));
            }
            return ret.toString().toUpperCase();
        } catch (
                NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }

    }

    private static String fillMD5(String md5) {
        // Input must be at most 32 characters. Shorter strings get one zero prepended per call, so
        // a 30-character input comes back with two leading zeros. Longer input never meets the
        // length test and keeps recursing.
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

    public static void main(String args[]) {
        TreeMap <String , Object> map = Model.getMap();

        map.put("key","2");
        map.put("pageNo","1");
        map.put("pageSize","10");
        Gson gson = new Gson();

        // toSign adds the appkey entry to this same map before Gson serializes it, so the printed
        // JSON has four members in key order, with appkey first.
        String json = gson.toJson(Model.toSign(map));
        System.out.println(json);
    }



}
