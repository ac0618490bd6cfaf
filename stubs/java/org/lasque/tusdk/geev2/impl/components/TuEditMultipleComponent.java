// Stand-in for the image SDK (TuSDK GeeV2): multi-image editor component; takes pictures as bitmaps
// (draft images) or files (imageSqlInfoList) and shows them in a TuEditMultipleFragment.
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;

public class TuEditMultipleComponent extends TuSdkComponent {
    private final TuEditMultipleComponentOption mOption = new TuEditMultipleComponentOption();
    private List<ImageSqlInfo> mImageSqlInfoList = new ArrayList<>();
    private List<TuDraftImageWrap> mDraftImageList = new ArrayList<>();

    public TuEditMultipleComponent(Activity activity) {
        super(activity);
    }

    public TuEditMultipleComponentOption componentOption() {
        return mOption;
    }

    public List<ImageSqlInfo> getImageSqlInfoList() {
        return mImageSqlInfoList;
    }

    public void setImageSqlInfoList(List<ImageSqlInfo> imageSqlInfoList) {
        mImageSqlInfoList = imageSqlInfoList;
    }

    public void setDraftImageList(List<TuDraftImageWrap> draftImageList) {
        mDraftImageList = draftImageList;
    }

    @Override
    protected TuFragment buildFragment() {
        List<Bitmap> images = new ArrayList<>();
        for (TuDraftImageWrap draft : mDraftImageList) images.add(draft.getImage());
        for (ImageSqlInfo info : mImageSqlInfoList) images.add(BitmapFactory.decodeFile(info.path));
        TuEditMultipleFragment fragment = new TuEditMultipleFragment();
        fragment.setImages(this, images, mOption.editMultipleOption().isSaveToAlbum());
        return fragment;
    }
}
