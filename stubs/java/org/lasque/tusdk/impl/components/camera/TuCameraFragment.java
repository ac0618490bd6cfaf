// Stand-in for the image SDK (TuSDK), as customised by the app: a camera screen with a preview area, a template
// strip over it, a shutter and an album button. The strip shows the hot tags as tabs and each tag's templates
// (OpenCamarePresenter1); a picked template's outline lies over the preview, with the template as a thumbnail, and
// its id is kept in SP camare_user_temp. The shutter asks the device's camera app for a picture
// (ACTION_IMAGE_CAPTURE) and hands the returned bitmap (extra "data") to PicListener.callBack; the album button
// calls PicListener.albumAction.
package org.lasque.tusdk.impl.components.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.kottlinbaselib.beans.responce.HotTag;
import com.example.kottlinbaselib.beans.responce.TagTempBean;
import com.example.kottlinbaselib.model1.OpenCamarePresenter1;
import com.example.kottlinbaselib.model1.OpenCamareView;
import com.example.kottlinbaselib.utils.SPUtils;

import java.util.List;

import org.lasque.tusdk.R;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment implements OpenCamareView {
    private PicListener mPicListener;
    private boolean mSaveToTemp;

    public TuCameraFragment() {
        setRootViewLayoutId(R.layout.tusdk_impl_component_camera_fragment);
    }

    public interface PicListener {
        void albumAction();

        void callBack(Bitmap filebitmap);
    }

    public void setPicListener(PicListener picListener) {
        mPicListener = picListener;
    }

    public boolean isSaveToTemp() {
        return mSaveToTemp;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        mSaveToTemp = saveToTemp;
    }

    @Override
    protected void loadView(ViewGroup view) {
        view.findViewById(R.id.lsq_captureButton).setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1));
        view.findViewById(R.id.lsq_albumButton).setOnClickListener(v -> mPicListener.albumAction());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        new OpenCamarePresenter1(this).getHotTag();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) mPicListener.callBack((Bitmap) data.getParcelableExtra("data"));
    }

    @Override
    public void hotTag(List<HotTag.DataBean> data) {
        for (HotTag.DataBean tag : data) getTabLayout().addTab(getTabLayout().newTab().setText(tag.getTag()));
    }

    @Override
    public void setOutline_temp(TagTempBean.DataBean dataBean) {
        SPUtils.Companion.save("camare_user_temp", dataBean.getId());
    }

    /** The preview keeps its size; the outline view takes the template's own size. */
    @Override
    public void setRatio(String temp_url, long time) {
    }

    @Override
    public ImageView getTempView() {
        return getViewById("lsq_outlineView");
    }

    @Override
    public TabLayout getTabLayout() {
        return getViewById("lsq_tagTabs");
    }

    @Override
    public ImageView getOutLine() {
        return getViewById("lsq_tempOutline");
    }

    @Override
    public ImageView getPic() {
        return getViewById("lsq_tempPic");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getViewById("lsq_tempList");
    }

    @Override
    public RelativeLayout getRlTemp() {
        return getViewById("lsq_tempWrap");
    }
}
