/*
 * Static helpers for network calls: they fetch an ApiServer from HttpManager, subscribe an
 * Observable on the io scheduler with results on the Android main thread, wrap maps as JSON
 * request bodies, and sign a parameter map. Signing joins the entries as key=value& in key order
 * and appends the appkey term. It then takes the uppercase MD5 hex and stores its first 18
 * characters back under appkey. main runs that flow on a three-entry map.
 */
package com.example.kottlinbaselib.model1;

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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GeeV1Model implements IModel {

    public static ApiServer getServer() {
        return HttpManager.getRequest(ApiServer.class);
    }
    public static ApiServer getServerPay() {
        return HttpManager.getRequest(ApiServer.class);
    }

    public static <B> Observable getObservable(Observable<B> observable, CustomObserver<B> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The returned value is the original source without the scheduler operators, so a further
        // subscribe on a cold source runs it again on the caller's thread.
        return observable;
    }

    public static RequestBody getRequestBody(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = String.valueOf(jsonObject);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    /**
     * Picked over the Map<String, Object> overload for LinkedHashMap<String, String> arguments,
     * because generic types are invariant.
     */
    public static RequestBody getRequestBody(LinkedHashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = String.valueOf(jsonObject);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public static TreeMap<String, Object> getMap() {
        // A TreeMap with natural String ordering, so keys iterate in the same order toSign sorts
        // them.
        return new TreeMap<>();
    }


    /**
     * 将字符串中的字符按升序排列
     *
     * @param str
     */
    public static String ASCIISort(String str) {
        char[] chars = new char[str.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = str.charAt(i);
        }
        // Sorts by UTF-16 code unit, so spaces and control characters land first and trim then
        // strips all of them; for example "b a" gives "ab".
        Arrays.sort(chars);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            builder.append(chars[i]);
        }
        return builder.toString().trim();
    }

    /**
     * 将参数排序并加上AppKey，然后加密，签名写入map的appkey
     */
    public static TreeMap<String, Object> toSign(TreeMap<String, Object> map) {

        //这里将map.entrySet()转换成list
        List<Map.Entry<String, Object>> lists = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        //然后通过比较器来实现排序
        Collections.sort(lists, new Comparator<Map.Entry<String, Object>>() {
            //升序排序
            public int compare(Map.Entry<String, Object> o1,
                               Map.Entry<String, Object> o2) {

                // Case-sensitive comparison puts uppercase before lowercase; for main's keys the
                // order is key, pageNo, pageSize, since 'N' < 'S'.
                return o1.getKey().compareTo(o2.getKey());
            }

        });
        StringBuilder SignString = new StringBuilder();
        Iterator lsIt = lists.iterator();
        while (lsIt.hasNext()) {
            Map.Entry entry = (Map.Entry) lsIt.next();
            // Values go through string concatenation, so a null value becomes the text null and
            // numbers use their toString form.
            SignString.append((String) entry.getKey() + "=" + entry.getValue() + "&");
        }
        System.out.println("排好序拼接前：" + SignString.toString());
        SignString.append("appkey=YOUR_APP_KEY");
        System.out.println("加密结果：" + EncodeByMD5(SignString.toString()));
        // Overwrites any existing appkey entry, which was itself included in the signed string;
        // the passed map is mutated and returned.
        map.put("appkey", EncodeByMD5(SignString.toString()).substring(0, 18));


        return map;
    }


    /**
     * MD5摘要，返回大写十六进制字符串
     */
    private static String EncodeByMD5(String sourceString) {

        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = digest.digest(sourceString.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        StringBuilder sb = new StringBuilder(result.length * 2);
        for (byte aResult : result) {
            // Masks the signed byte to 0–255, so -1 becomes 255 (ff) and 10 gets a leading zero
            // (0a), and the 16 digest bytes always yield 32 hex characters.
            int bt = aResult & 0xFF;
            if (bt < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString().toUpperCase();
    }


    /**
     * 在前面补零直到长度为32位
     *
     * @param str
     * @return
     */
    private static String fillMD5(String str) {
        // Expects a string of at most 32 characters; a 30-character input gains two zeros over two
        // recursive calls.
        if (str.length() != 32) {
            str = "0" + str;
            str = fillMD5(str);
        }
        return str;
    }

    public static void main(String[] args) {
        TreeMap<String, Object> map = GeeV1Model.getMap();
        map.put("key", "2");
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        // Gson writes the TreeMap in key order, so appkey appears before key, pageNo and pageSize.
        String s = new Gson().toJson(toSign(map));
        System.out.println(s);
    }

}
