// Stand-in for PictureSelector 2.2: the picking is left to the system picker over the device's MediaStore
// images (openCamera: the camera); the image it hands back (a content or file Uri) becomes the LocalMedia,
// cropped in the middle to the asked aspect ratio and saved as JPEG in the cache when crop is on.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** The image picked for the last forResult; empty when the picker was cancelled or the image is unreadable. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        PictureSelectionModel m = PictureSelectionModel.last;
        if (data == null || data.getData() == null) return list;
        LocalMedia media = new LocalMedia();
        if (m.crop) {
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                Bitmap b = BitmapFactory.decodeStream(in);
                int w = b.getWidth(), h = b.getHeight();
                if (m.ratioX > 0 && m.ratioY > 0) {
                    if (w * m.ratioY > h * m.ratioX) w = h * m.ratioX / m.ratioY;
                    else h = w * m.ratioY / m.ratioX;
                }
                File file = new File(context.getCacheDir(), "crop_" + System.nanoTime() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h)
                            .compress(Bitmap.CompressFormat.JPEG, m.quality, out);
                }
                media.setCutPath(file.getPath());
            } catch (Exception e) {
                return list;
            }
        }
        list.add(media);
        return list;
    }
}
