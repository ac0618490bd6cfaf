/*
 * Loads images into an ImageView through Glide, either as they are, cropped to a circle,
 * center-cropped to fill, or with a callback on success. Every method starts from
 * Glide.with(context), so each request follows that context's lifecycle.
 */
package com.example.kottlinbaselib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载图片；model 可为 url、File、Bitmap 或资源 id
 */
public class GlideUtils {

    public interface LoadSuccessListener {
        void success();
    }

    public static void show(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).into(imageView);
    }

    /** 圆形头像 */
    public static void showHead(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** 铺满的背景图 */
    public static void showBg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * success runs once the image is ready; a failed load reports nothing to the listener.
     */
    public static void showListener(Context context, ImageView imageView, String url, final LoadSuccessListener listener) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its usual failure handling on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.success();
                // Returning false lets Glide still put the image into imageView after the
                // callback.
                return false;
            }
        }).into(imageView);
    }
}
