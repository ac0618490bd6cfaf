/*
 * Wraps the Umeng social SDK for third-party login and for sharing web links or images to a chosen
 * platform. The share methods build a ShareAction on the given context, which the casts require to
 * be an Activity. All of them report their outcome through one static listener that shows a toast.
 * getUMImageAction turns a string, file, resource id, bitmap or byte array into the SDK's image
 * type, for both the link thumbnail and picture shares.
 */
package com.example.kottlinbaselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.example.kottlinbaselib.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

public class UMLoginUtils {

    public static void startLogin(Context mContext, SHARE_MEDIA platfromType,
                                  UMAuthListener umAuthListener) {
        // The profile result arrives on umAuthListener rather than being returned.
        UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, platfromType, umAuthListener);
    }

    /**
     * Shared by every share call, so outcomes only appear as toasts using the context from Utils
     * and are never passed back to callers.
     */
    private static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(Utils.getContext(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Appends the throwable's message to the failure text.
            Toast.makeText(Utils.getContext(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Utils.getContext(), "分享取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

    };

    public static void shareText(Context mContext) {
    }

    /**
     * 分享网页链接，带标题、缩略图和描述
     */
    public static void shareUrl(Context mContext, String url, SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(url);
        web.setTitle("男友相机");//标题
        // The mipmap id arrives boxed as an Integer, so getUMImageAction takes its resource
        // branch.
        web.setThumb(getUMImageAction(R.mipmap.icon_a15));  //缩略图
        web.setDescription("my description");//描述
        new ShareAction((Activity) mContext).setPlatform(shareMedia).withMedia(web)
                .setCallback(shareListener).share();
    }

    public static void shareMulistPic(Context mContext, List<Bitmap> files, SHARE_MEDIA shareMedia) {
        ShareAction shareAction = new ShareAction((Activity) mContext);
        // Each bitmap becomes its own image on the same action; an empty list adds no image, and
        // only the text below is shared.
        for (int j = 0; j < files.size(); j++) {
            shareAction.withMedia(getUMImageAction(files.get(j)));
        }
        shareAction.setPlatform(shareMedia);
        shareAction.withText("hello");
        shareAction.setCallback(shareListener);
        shareAction.share();
    }

    /**
     * Picks the UMImage constructor by the argument's runtime type; any other type, such as a
     * Long, yields null.
     */
    public static UMImage getUMImageAction(Object url) {
        if (url instanceof String) {
            return new UMImage(Utils.getContext(), String.valueOf(url));
        } else if (url instanceof File) {
            return new UMImage(Utils.getContext(), (File) url);
        } else if (url instanceof Integer) {
            // Unboxes the Integer and treats it as a resource id.
            return new UMImage(Utils.getContext(), (int) url);
        } else if (url instanceof Bitmap) {
            return new UMImage(Utils.getContext(), (Bitmap) url);
        } else if (url instanceof byte[]) {
            return new UMImage(Utils.getContext(), (byte[]) url);
        }
        return null;
    }

}
