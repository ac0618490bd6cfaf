// Stand-in for the image SDK (TuSDK GeeV2), as customised by the app: multi-image editor screen. Shows the pictures
// side by side (a tap picks the one to edit) and runs the app's own edit steps on the picked one: turn, adjust, holy
// light and sharpness open over it and their result replaces it; the filter bar and the sticker bar open below it
// and leave it as it is. The complete button writes each picture to a JPEG file and hands one result per picture
// (image, imageFile, and images = every written file) to the component's delegate; then, by SP TuEdiMultiple, the
// results go on to CreateOutLineActivity (1, the camera flow) or are posted as TuSdkResultBean (2, adding
// pictures), and the host screen closes.
package org.lasque.tusdk.geev2.impl.components.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.kottlinbaselib.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.impl.components.event.TuSdkResultBean;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditAdjustFragment;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditHolyLightFragment;
import org.lasque.tusdk.geev2.impl.components.filter.TuEditSharpnessFragment;
import org.lasque.tusdk.geev2.impl.components.sticker.StickerRecentlyLocalPackage;
import org.lasque.tusdk.geev2.impl.components.widget.sticker.StickerBarView;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.edit.TuEditImageFragmentBase;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;

import zz.amire.camera.ui.activitys.camare.CreateOutLineActivity;
import zz.amire.camera.ui.activitys.camare.model.PicContents;

public class TuEditMultipleFragment extends TuFragment implements TuEditTurnFragment.TuEditTurnAndCutFragmentDelegate {
    private TuSdkComponent mComponent;
    private List<Bitmap> mImages;
    private boolean mSaveToAlbum;
    private int mCurrent;
    private LinearLayout mImagesWrap;

    public TuEditMultipleFragment() {
        setRootViewLayoutId(R.layout.tusdk_geev2_impl_component_edit_multiple_fragment);
    }

    public void setImages(TuSdkComponent component, List<Bitmap> images, boolean saveToAlbum) {
        mComponent = component;
        mImages = images;
        mSaveToAlbum = saveToAlbum;
    }

    @Override
    protected void loadView(ViewGroup view) {
        mImagesWrap = view.findViewById(R.id.lsq_editImages);
        showImages();
        view.findViewById(R.id.lsq_turnButton).setOnClickListener(v -> {
            TuEditTurnFragment turn = new TuEditTurnFragment();
            turn.setDelegate(this);
            edit(turn);
        });
        view.findViewById(R.id.lsq_adjustButton).setOnClickListener(v -> edit(new TuEditAdjustFragment()));
        view.findViewById(R.id.lsq_holyLightButton).setOnClickListener(v -> edit(new TuEditHolyLightFragment()));
        view.findViewById(R.id.lsq_sharpnessButton).setOnClickListener(v -> edit(new TuEditSharpnessFragment()));
        View filterBar = view.findViewById(R.id.lsq_group_filter_bar);
        view.findViewById(R.id.lsq_filterButton).setOnClickListener(v -> filterBar.setVisibility(View.VISIBLE));
        StickerBarView stickerBar = view.findViewById(R.id.lsq_sticker_bar);
        view.findViewById(R.id.lsq_stickerButton).setOnClickListener(v -> {
            StickerCategory recent = StickerRecentlyLocalPackage.shared().mergeCategoryies();
            stickerBar.setStickerGroup(recent.datas.isEmpty() ? null : recent.datas.get(0));
            stickerBar.setVisibility(stickerBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        view.findViewById(R.id.lsq_completeButton).setOnClickListener(v -> complete());
    }

    private void showImages() {
        mImagesWrap.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            int index = i;
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(mImages.get(i));
            image.setAlpha(i == mCurrent ? 1f : 0.5f);
            image.setOnClickListener(v -> {
                mCurrent = index;
                showImages();
            });
            mImagesWrap.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void edit(TuEditImageFragmentBase step) {
        step.setImage(mImages.get(mCurrent));
        getChildFragmentManager().beginTransaction().add(R.id.lsq_editStepWrap, step).commit();
    }

    /** An edit step's result replaces the picked picture. */
    public void edited(TuSdkResult result) {
        mImages.set(mCurrent, result.image);
        showImages();
    }

    @Override
    public void onTuEditTurnAndCutFragmentEdited(TuEditTurnFragment fragment, TuSdkResult result) {
        edited(result);
    }

    @Override
    public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        TLog.e("edit step failed: %s", error.getMessage());
    }

    private void complete() {
        File dir = mSaveToAlbum ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : getContext().getCacheDir();
        dir.mkdirs();
        List<TuSdkResult> results = new ArrayList<>();
        List<ImageSqlInfo> infos = new ArrayList<>();
        for (Bitmap bitmap : mImages) {
            TuSdkResult result = new TuSdkResult();
            result.image = bitmap;
            result.imageFile = new File(dir, "tusdk_" + System.currentTimeMillis() + "_" + results.size() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(result.imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            ImageSqlInfo info = new ImageSqlInfo();
            info.path = result.imageFile.getAbsolutePath();
            infos.add(info);
            result.images = infos;
            results.add(result);
        }
        for (TuSdkResult result : results) mComponent.notifyResult(result);
        int flow = SPUtils.Companion.getInt("TuEdiMultiple");
        if (flow == 1) {
            PicContents.setMediaBeans(results);
            startActivity(new Intent(getContext(), CreateOutLineActivity.class));
        } else if (flow == 2) {
            EventBus.getDefault().post(new TuSdkResultBean(results, flow));
        }
        getActivity().finish();
    }
}
