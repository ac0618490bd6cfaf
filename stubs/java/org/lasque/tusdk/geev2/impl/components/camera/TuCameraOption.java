// Stand-in for the image SDK (TuSDK GeeV2): camera settings of a component; fragment() builds the camera fragment of
// the class componentClazz names.
package org.lasque.tusdk.geev2.impl.components.camera;

public class TuCameraOption {
    private boolean mSaveToAlbum;
    private Class<?> mComponentClazz = TuCameraFragment.class;

    public void setSaveToAlbum(boolean saveToAlbum) {
        mSaveToAlbum = saveToAlbum;
    }

    public Class<?> getComponentClazz() {
        return mComponentClazz;
    }

    public void setComponentClazz(Class<?> componentClazz) {
        mComponentClazz = componentClazz;
    }

    public TuCameraFragment fragment() {
        try {
            return (TuCameraFragment) mComponentClazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
