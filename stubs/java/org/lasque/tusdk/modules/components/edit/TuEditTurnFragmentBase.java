// Stand-in for the image SDK (TuSDK): base of the turn step; each change turns or mirrors the picture itself.
package org.lasque.tusdk.modules.components.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.lasque.tusdk.core.view.TuSdkTouchImageViewInterface.LsqImageChangeType;

public abstract class TuEditTurnFragmentBase extends TuEditImageFragmentBase {
    public abstract void processingImage();

    protected void changeImageAnimation(LsqImageChangeType type) {
        Matrix m = new Matrix();
        if (type == LsqImageChangeType.TypeImageChangeTurnLeft) m.postRotate(-90);
        else if (type == LsqImageChangeType.TypeImageChangeTurnRight) m.postRotate(90);
        else if (type == LsqImageChangeType.TypeImageChangeMirrorHorizontal) m.postScale(-1, 1);
        else m.postScale(1, -1);
        Bitmap image = getImage();
        setImage(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true));
    }
}
