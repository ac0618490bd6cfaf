/*
 * Puts images into the device gallery by several routes: a Glide-resolved file inserted into
 * MediaStore, a local path inserted directly, a Bitmap compressed to external storage, or a URL
 * downloaded there by DownloadHelper. Each route sends a media-scanner broadcast for the file and
 * reports through a SavePicListener, with toasts for success or failure. url2Bitmap separately
 * loads a URL as a small rounded bitmap. Listeners are also kept in static fields that every call
 * overwrites, while most callbacks use the passed parameter instead.
 */
package zz.amire.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.kottlinbaselib.api.download.DownloadHelper;
import com.example.kottlinbaselib.api.download.FileDownloadCallback;
import com.example.kottlinbaselib.utils.LogUtils;
import com.example.kottlinbaselib.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class SavePicUtils {

    /**
     * 获取图片
     *
     * @param context 上下文
     * @param url     图片网络地址
     */
    public static void url2Bitmap(Context context, String url, Url2bitmapPicListener listener) {
        mUrl2bitmapPicListener = listener;
        // Glide scales the image to 300×300 and rounds its corners with a 5 px radius before
        // delivery, which happens asynchronously.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5)).override(300, 300);
        Glide.with(context).asBitmap().load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Uses the listener parameter, not the static field; only a successful
                        // load calls it, and a failed load gives no callback.
                        listener.transSucc(bitmap);
                    }
                });
    }

    public interface SavePicListener {
        void saveSuccess(File file);
    }

    public interface Url2bitmapPicListener {
        void transSucc(Bitmap bitmap);
    }

    /**
     * Overwritten by each call, so a later call replaces the listener that sendAlbum and
     * saveBitmap read.
     */
    private static Url2bitmapPicListener mUrl2bitmapPicListener;
    private static SavePicListener mSavePicListener;

    /**
     * 保存图片
     */
    public static void savePic(Context context, Object obj, SavePicListener savePicListener) {
        mSavePicListener = savePicListener;
        long timeMillis = new Date().getTime();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(rootPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // asFile hands back the file Glide has on disk for obj, so that file is what gets inserted
        // into the gallery.
        Glide.with(context).asFile().load(obj).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                String path = resource.getAbsolutePath();
                try {
                    // Copies the image into MediaStore with the file name as title and
                    // description; a missing file is only logged, and the toast and success
                    // callback still follow.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), path, resource.getName(), resource.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + resource)));
                ToastUtil.Companion.show("保存成功");
                if (savePicListener != null) {
                    savePicListener.saveSuccess(resource);
                }
            }
        });
    }

    /**
     * 保存图片
     *
     * @param context         上下文
     * @param path            图片地址
     * @param savePicListener savePicListener
     */
    public static void sendAlbum(Context context, String path, SavePicListener savePicListener) {
        mSavePicListener = savePicListener;
        try {
            // Same steps as savePic but for a local path; a FileNotFoundException is logged and
            // the success toast and callback still run.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), new File(path).getAbsolutePath(), new File(path).getName(), new File(path).getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path))));
        ToastUtil.Companion.show("保存成功");
        if (mSavePicListener != null) {
            mSavePicListener.saveSuccess(new File(path));
        }
    }

    /**
     * 保存bitmap的照片
     */
    public static void saveBitmap(Context context, Bitmap bitmap, SavePicListener savePicListener) {
        Bitmap watermarkBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mSavePicListener = savePicListener;
        long timeMillis = new Date().getTime();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(rootPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The name is the current millisecond count, giving a path like root/1234567890123.png.
        String filePath = folder.getAbsolutePath() + "/" + timeMillis + ".png";
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 100 into that file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // savePicListener must be non-null, as it is called without a check and before the
            // scan broadcast.
            mSavePicListener.saveSuccess(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载图片
     *
     * @param context   上下文
     * @param url       图片网络地址
     * @param listener  监听
     */
    public static void downPic(Context context, String url, SavePicListener listener) {
        mSavePicListener = listener;
        long timeMillis = new Date().getTime();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(rootPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // DownloadHelper writes the file to the external storage root as "<millis>.jpg" and
        // reports through the callbacks below.
        new DownloadHelper().downloadFile(url, folder.getAbsolutePath(), timeMillis + ".jpg", new FileDownloadCallback<File>() {
            @Override
            public void onProgress(int progress, int total) {
                // Progress is only logged as "progress;total".
                LogUtils.Companion.I(progress + ";" + total);
            }

            @Override
            public void onDownLoadSuccess(File resource) {
                LogUtils.Companion.I(resource.getAbsoluteFile());
                File file = resource.getAbsoluteFile();
                try {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    ToastUtil.Companion.show("保存成功");
                    // Any exception here, including a null listener, shows 保存失败 although the
                    // file is written.
                    listener.saveSuccess(file);
                } catch (Exception e) {
                    ToastUtil.Companion.show("保存失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                // A failed download shows only a toast; the listener is not called.
                ToastUtil.Companion.show("保存失败");
            }
        });
    }
}
