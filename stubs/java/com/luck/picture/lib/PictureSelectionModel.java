// Stand-in for PictureSelector 2.2's option chain: keeps what the single-image system picker can honour
// (crop, aspect ratio, JPEG quality); the other options only return the chain.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    /**
     * Set by forResult and read by PictureSelector.obtainMultipleResult, so a result is cropped
     * with the options of whichever chain called forResult last.
     */
    static PictureSelectionModel last;
    private final Activity activity;
    private final Intent intent;
    boolean crop;
    int ratioX, ratioY, quality = 90;

    PictureSelectionModel(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        crop = enable;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel theme(int style) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        return this;
    }

    public PictureSelectionModel compress(boolean b) {
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean b) {
        return this;
    }

    /** The picked image comes back to the activity's onActivityResult(requestCode); see obtainMultipleResult. */
    public void forResult(int requestCode) {
        last = this;
        activity.startActivityForResult(intent, requestCode);
    }
}
