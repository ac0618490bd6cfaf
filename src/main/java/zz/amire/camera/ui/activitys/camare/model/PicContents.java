/*
 * Process-wide state for the camera screens, kept in static fields: a list of TuSdkResult media
 * results, two lists of CreateTempBean, a list of string template ids and one public Bitmap. The
 * static methods read, replace, append to, remove from or clear these lists. Every caller works on
 * the same objects, so a change made on one screen is seen by all the others until the process
 * ends. The set methods swap the list reference, so a list taken earlier from a getter does not
 * see later adds.
 */
package zz.amire.camera.ui.activitys.camare.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;

public class PicContents {
    private static List<TuSdkResult> mMediaBeans = new ArrayList<>();
    private static List<CreateTempBean> mCreateTempBeans = new ArrayList<>();
    private static List<CreateTempBean> mAddedTempBeans = new ArrayList<>();

    public static Bitmap mBitmap;
    /**
     * This list is public and mutable, so it can also be changed directly, without the helper
     * methods below.
     */
    public static List<String> useroutline_tempId = new ArrayList<>();

    public static List<String> getUseroutline_tempId() {
        return useroutline_tempId;
    }

    public static void setUseroutline_tempId(List<String> useroutline_tempId) {
        // If null is passed here, later add or removeKey calls throw NullPointerException.
        PicContents.useroutline_tempId = useroutline_tempId;
    }

    public static void addUseroutline_tempId(String tempId) {
        PicContents.useroutline_tempId.add(tempId);
    }

    public static void removeKey(String tempId) {
        // the list keeps insertion order, so it is searched linearly
        int index = useroutline_tempId.indexOf(tempId);
        if (index >= 0) {
            // Only the first matching id is removed, so an id added twice needs two calls.
            useroutline_tempId.remove(index);
        }
    }

    public static List<TuSdkResult> getMediaBeans() {
        return mMediaBeans;
    }

    public static void setMediaBeans(List<TuSdkResult> mMediaBeans) {
        PicContents.mMediaBeans = mMediaBeans;
    }

    public static void addMediaBean(TuSdkResult mediaBean) {
        PicContents.mMediaBeans.add(mediaBean);
    }

    public static void addAllMediaBeans(List<TuSdkResult> mMediaBeans) {
        PicContents.mMediaBeans.addAll(mMediaBeans);
    }

    public static void removeMediaBean(TuSdkResult mediaBean) {
        // This removes the first element equal to the argument and does nothing if there is none.
        PicContents.mMediaBeans.remove(mediaBean);
    }

    public static void removeMediaBean(int index) {
        // The index must be within 0..size-1, or ArrayList throws IndexOutOfBoundsException; the
        // elements after it shift down by one.
        PicContents.mMediaBeans.remove(index);
    }

    public static void clearMediaBeans() {
        PicContents.mMediaBeans.clear();
    }

    public static List<CreateTempBean> getCreateTempBeans() {
        return mCreateTempBeans;
    }

    public static void setCreateTempBeans(List<CreateTempBean> mCreateTempBeans) {
        PicContents.mCreateTempBeans = mCreateTempBeans;
    }

    public static void addCreateTemp(CreateTempBean createTempBean) {
        PicContents.mCreateTempBeans.add(createTempBean);
    }

    public static void addAllCreateTemp(List<CreateTempBean> mCreateTempBeans) {
        PicContents.mCreateTempBeans.addAll(mCreateTempBeans);
    }

    public static void removeCreateBean(CreateTempBean createTempBean) {
        PicContents.mCreateTempBeans.remove(createTempBean);
    }

    public static void removeCreateBean(int index) {
        PicContents.mCreateTempBeans.remove(index);
    }

    public static void clearCreateTempBean() {
        PicContents.mCreateTempBeans.clear();
    }

    public static List<CreateTempBean> getAddedTempBeans() {
        return mAddedTempBeans;
    }

    public static void setAddedTempBeans(List<CreateTempBean> addedTempBeans) {
        mAddedTempBeans = addedTempBeans;
    }
}
