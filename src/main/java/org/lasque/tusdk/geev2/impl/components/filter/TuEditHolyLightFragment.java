/*
 * Supplies the concrete views for a holy-light editing screen whose behaviour lives in
 * TuEditHolyLightFragmentBase: it picks the layout and returns views found in it by string id.
 * Each getter looks its view up on first call and caches it. The cancel and complete buttons get
 * the base's shared click listener, and the parameter bar gets this fragment as delegate, when
 * first found. loadView runs base setup, then colours the image background.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuEditHolyLightFragmentBase;

public class TuEditHolyLightFragment extends TuEditHolyLightFragmentBase {

    /**
     * 获取界面布局
     */
    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_skin_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is stored before delegating so the base onCreateView works with this
        // layout.
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 图像容器视图 */
    private RelativeLayout mImageWrapView;

    /** 图像容器视图 */
    @Override
    public RelativeLayout getImageWrapView() {
        // A lookup that finds nothing leaves the field null, so the next call searches again.
        if (mImageWrapView == null) {
            mImageWrapView = (RelativeLayout) this.getViewById("lsq_imageWrapView");
        }
        return mImageWrapView;
    }

    /** 取消按钮 */
    private TuSdkImageButton mCancelButton;

    @Override
    public TuSdkImageButton getCancelButton() {
        if (mCancelButton == null)
        {
            mCancelButton = (TuSdkImageButton) this.getViewById("lsq_cancelButton");
            // Attaching inside the null check binds the listener once per cached button.
            if (mCancelButton != null) mCancelButton.setOnClickListener(mButtonClickListener);
        }
        return mCancelButton;
    }

    /** 完成按钮 */
    private TuSdkImageButton mCompleteButton;
    @Override
    public TuSdkImageButton getCompleteButton()
    {
        if (mCompleteButton == null)
        {
            mCompleteButton = (TuSdkImageButton) this.getViewById("lsq_completeButton");
            // Same shared listener as cancel; the base tells the two buttons apart.
            if (mCompleteButton != null) mCompleteButton.setOnClickListener(mButtonClickListener);
        }
        return mCompleteButton;
    }


    /** 滤镜设置栏 */
    private ParameterConfigViewInterface mConfigView;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View & ParameterConfigViewInterface> T getConfigView()
    {
        if (mConfigView == null) {
            View view = this.getViewById("lsq_param_config_view");
            // A missing view, or one not implementing ParameterConfigViewInterface, yields null
            // and is not cached.
            if (view == null || !(view instanceof ParameterConfigViewInterface)) return null;
            mConfigView = (ParameterConfigViewInterface) view;
            if (mConfigView != null) mConfigView.setDelegate(this);
        }
        // Unchecked cast: the caller's T decides which view type it receives.
        return (T) mConfigView;
    }

    /** 加载界面 */
    @Override
    protected void loadView(ViewGroup viewGroup)
    {
        // Base setup runs first; getImageView must then return a FilterImageViewInterface, or the
        // cast throws ClassCastException.
        super.loadView(viewGroup);
        ((FilterImageViewInterface)getImageView()).setImageBackgroundColor(TuSdkContext.getColor("lsq_background_editor"));
    }

}
