/*
 * Helpers for network requests. getObservable runs a request with its work on the io scheduler and
 * its results on the main thread, and the getRequestBody overloads turn a map into a JSON request
 * body. getMap, toSign and EncodeByMD5 sign a parameter map: the keys are sorted, the pairs are
 * joined into a query string with a fixed key appended, the string is MD5-hashed, and the first 18
 * hex characters are stored under "appkey". main runs that flow end to end.
 */
package org.lasque.tusdk.geev2.impl.components.model;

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

public class GeeV2Model implements IModel{

    /**
     * Subscribes at once and returns the source observable, not the chain with the schedulers, so
     * subscribing to the return value starts a new request on the caller's thread.
     */
    public static <B> Observable getObservable(Observable<B> observable, CustomObserver<B> customObserver) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customObserver);
        return observable;
    }

    public static ApiServer getServer() {
        return HttpManager.getRequest(ApiServer.class);
    }

    /**
     * Builds the service the same way as getServer, through HttpManager.getRequest with ApiServer.
     */
    public static ApiServer getServerPay() {
        return HttpManager.getRequest(ApiServer.class);
    }

    public static RequestBody getRequestBody(Map<String,Object> params){
        // JSONObject serialises the map entries, and String.valueOf gives its JSON text, sent with
        // a UTF-8 JSON content type.
        JSONObject jsonObject = new JSONObject(params);
        return  RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(jsonObject));
    }


    /**
     * A LinkedHashMap<String,String> is not a Map<String,Object>, so only this overload accepts
     * such an argument.
     */
    public static RequestBody getRequestBody(LinkedHashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
    }

    /**
     * 获取自动按key排好序的map
     *
     * @return
     */
    public static TreeMap<String, Object> getMap() {
        // A TreeMap keeps its keys in ascending String order, so iterating it already gives the
        // order toSign signs in.
        return new TreeMap<>();
    }

    /**
     * 字符串从小到大排列比较
     *
     * @param str
     * @return
     */
    public static String ASCIISort(String str) {
        char[] chars = new char[str.length()];
        for (int i = 0; i < str.length(); i++) {
            chars[i] = str.charAt(i);
        }
        // Sorts by UTF-16 code value. After that, every space or control character sits at the
        // front, so trim drops all of them: "b a" sorts to " ab" and returns "ab".
        Arrays.sort(chars);
        StringBuilder newStr = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            newStr.append(chars[i]);
        }
        return newStr.toString().trim();
    }

    /*
     * 签名
     *
     * @param treeMap
     */

    public static TreeMap<String, Object> toSign(TreeMap<String, Object> treeMap) {

        List<Map.Entry<String, Object>> infoIds =
                new ArrayList<>(treeMap.entrySet());

        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }


        });
        StringBuilder strings = new StringBuilder();
        for (Map.Entry<String, Object> objectEntry : infoIds) {
            // Each pair becomes key=value&, so {key=2, pageNo=1} gives "key=2&pageNo=1&". The
            // trailing & joins onto the appkey pair appended next.
            strings.append(objectEntry.getKey() + "=" + objectEntry.getValue() + "&");
        }
        System.out.println("排好序拼接前：" + strings.toString());
        strings.append("appkey=" + "APP_KEY_PLACEHOLDER");
        System.out.println("加密结果：" + EncodeByMD5(strings.toString()));
        // Overwrites any existing "appkey" entry in the caller's map, which is changed in place
        // and also returned. An appkey already present was itself included in the signed string.
        treeMap.put("appkey", EncodeByMD5(strings.toString()).substring(0, 18));
        return treeMap;
    }
    /**
     * 使用MD5对字符串进行加密
     *
     * @param string 需要加密的字符串
     * @return 加密后的结果
     */
    private static String EncodeByMD5(String string) {
        byte[] hash;
        try {
            // Hashes the UTF-8 bytes. Both checked exceptions are rethrown unchecked, so callers
            // need no try block.
            hash = MessageDigest.getInstance("MD5")
                    .digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // MD5加密之后的结果是16个字节（byte），在计算机中由32个16进制数（hex）表示
        // 转换成字符串，就是32个字符
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF maps the signed byte to 0..255. Values below 16 get a leading "0" so each
            // byte gives two characters, e.g. 0x0A gives "0a", which becomes "0A" after
            // upper-casing, 32 characters in all.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toUpperCase();//md5加密要为32位，不够用0左补
    }

    private static String fillMD5(String md5) {
        // For input of at most 32 characters, each recursive call prepends one "0" until the
        // length is exactly 32; 30 characters take two calls.
        return md5.length() == 32 ? md5 : fillMD5("0" + md5);
    }

    /**
     * Signs the three paging parameters and prints the map as JSON with four keys, including the
     * appkey signature.
     */
    public static void main(String[] args) {
        TreeMap<String, Object> treeMap = GeeV2Model.getMap();
        treeMap.put("key", "2");
        treeMap.put("pageNo", "1");
        treeMap.put("pageSize", "10");
        String json = new Gson().toJson(GeeV2Model.toSign(treeMap));
        System.out.println(json);
    }
}
