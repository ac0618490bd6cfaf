// Stand-in for the image SDK (TuSDK): base of the multi-image editor's steps (turn, adjust, holy light, sharpness).
// Shows the picture in the layout's lsq_imageWrapView; complete hands the picture on as the result's image (to the
// editor unless the step tells its own delegate) and closes the step, cancel closes it unchanged.
package org.lasque.tusdk.modules.components.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.ComponentErrorType;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;

public abstract class TuEditImageFragmentBase extends TuFragment {
    protected View.OnClickListener mButtonClickListener = v -> dispatcherViewClick(v);
    private Bitmap mImage;
    private ImageLayer mImageView;
    private TuSdkComponentErrorListener mErrorListener;

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap image) {
        mImage = image;
        if (mImageView != null) mImageView.setImageBitmap(image);
    }

    public void setErrorListener(TuSdkComponentErrorListener listener) {
        mErrorListener = listener;
    }

    public abstract RelativeLayout getImageWrapView();

    public View getCancelButton() {
        return getViewById("lsq_cancelButton");
    }

    public View getCompleteButton() {
        return getViewById("lsq_completeButton");
    }

    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    protected void loadView(ViewGroup view) {
        mImageView = new ImageLayer(getContext());
        getImageWrapView().addView(mImageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getCompleteButton().setOnClickListener(v -> handleCompleteButton());
        getCancelButton().setOnClickListener(v -> close());
    }

    @Override
    protected void viewDidLoad(ViewGroup view) {
        loadImageWithThread();
    }

    protected void loadImageWithThread() {
        mImageView.setImageBitmap(mImage);
    }

    protected void dispatcherViewClick(View v) {
    }

    public void showViewIn(View view, boolean show) {
        if (view != null) view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showView(View view, boolean show) {
        showViewIn(view, show);
    }

    protected void handleCompleteButton() {
        TuSdkResult result = new TuSdkResult();
        result.image = mImage;
        if (!asyncNotifyProcessing(result)) notifyProcessing(result);
        close();
    }

    protected boolean showResultPreview(TuSdkResult result) {
        return false;
    }

    protected boolean asyncNotifyProcessing(TuSdkResult result) {
        return false;
    }

    protected void notifyProcessing(TuSdkResult result) {
        ((TuEditMultipleFragment) getParentFragment()).edited(result);
    }

    protected void notifyError(TuSdkResult result, ComponentErrorType type) {
        if (mErrorListener != null) mErrorListener.onComponentError(this, result, new Error(type.name()));
        hubError(type.name());
    }

    public void hubError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    private static class ImageLayer extends ImageView implements FilterImageViewInterface {
        ImageLayer(Context context) {
            super(context);
        }

        @Override
        public void setImageBackgroundColor(int color) {
            setBackgroundColor(color);
        }
    }
}
