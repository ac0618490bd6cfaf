/*
 * Holds the app's single Retrofit instance, built by init over an OkHttpClient that adds an
 * OkHttpInterce interceptor and a CookieInter cookie jar, with a 15-second connect and 30-second
 * read timeout. Responses are parsed by the Gson converter, and calls can be returned as RxJava 2
 * types. getRequest builds the instance on first use if init was never called, then creates
 * service proxies from it.
 */
package com.example.kottlinbaselib.api;

import android.content.Context;

import com.hg.kotlin.api.CookieInter;
import com.hg.kotlin.api.OkHttpInterce;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. The base URL is the system property api.base.url when
 * set, else ApiContents.BaseUrl.
 */
public class HttpManager {
    /**
     * Created when the class loads, while retrofit stays null until init runs.
     */
    private static final HttpManager instance = new HttpManager();
    private Retrofit retrofit;

    public static HttpManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpInterce())
                .cookieJar(new CookieInter())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ApiContents.BaseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T getRequest(Class<T> service) {
        // Without an earlier init, the first request builds the client here with a null Context.
        if (instance.retrofit == null) instance.init(null);
        return instance.retrofit.create(service);
    }
}
