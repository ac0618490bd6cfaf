// Stand-in for the image SDK (TuSDK GeeV2): editor settings; saveToAlbum writes the results to the public
// Pictures folder instead of the app's cache.
package org.lasque.tusdk.geev2.impl.components.edit;

public class TuEditMultipleOption {
    private boolean mSaveToAlbum;

    public boolean isSaveToAlbum() {
        return mSaveToAlbum;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        mSaveToAlbum = saveToAlbum;
    }
}
