// Stand-in for the image SDK (TuSDK GeeV2): settings of the album picker.
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption;

public class TuAlbumMultipleComponentOption {
    private final TuCameraOption mCameraOption = new TuCameraOption();

    public TuCameraOption cameraOption() {
        return mCameraOption;
    }
}
