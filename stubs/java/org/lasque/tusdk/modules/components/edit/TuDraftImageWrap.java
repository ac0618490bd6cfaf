// Stand-in for the image SDK (TuSDK): a picture handed to the multi-image editor.
package org.lasque.tusdk.modules.components.edit;

import android.graphics.Bitmap;

public class TuDraftImageWrap {
    private Bitmap mImage;

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
    }
}
