/*
 * Image adjustment screen that builds one text-and-icon action button per title passed to
 * buildActionButton, tagging each with its index. It keeps a parameter config view hidden until
 * setConfigViewShowState shows it. A click first goes to the base class's handler; if the view
 * carries an Integer tag, handleAction then highlights the matching action button in blue and
 * greys the rest. Views are found lazily by resource name and cached, and the image is loaded
 * through loadImageWithThread once the view is ready.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuMutibleEditAdjustFragmentBase;

/**
 * 图片调节组件Fragment
 */
public class TuEditAdjustFragment extends TuMutibleEditAdjustFragmentBase {
    /** 主图图层Wrap */
    private RelativeLayout mImageWrapView;
    /** 配置视图Wrap */
    private View mOptionsWrap;
    /** 可选action Wrap */
    private LinearLayout mActionsWrap;
    /** 取消按钮 */
    private TuSdkImageButton mCancelButton;
    /** 完成按钮 */
    private TuSdkImageButton mCompleteButton;
    /** 配置视图 */
    private ParameterConfigViewInterface mConfigView;

    /**
     * 获取Layout Id
     *
     * @return Layout Id
     */
    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_adjust_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set unconditionally, which replaces any id assigned before
        // onCreateView.
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 获取主图图层Wrap
     *
     * @return
     */
    @Override
    public RelativeLayout getImageWrapView()
    {
        // Cached once found; a null lookup is retried on the next call.
        if(mImageWrapView == null)
            mImageWrapView = (RelativeLayout) getViewById("lsq_imageWrapView");
        return mImageWrapView;
    }

    /**
     * 获取取消按钮
     *
     * @return
     */
    @Override
    public TuSdkImageButton getCancelButton()
    {
        if (mCancelButton == null)
        {
            mCancelButton = (TuSdkImageButton) getViewById("lsq_cancelButton");
            if (mCancelButton != null)
            {
                // The listener is attached only on the first successful lookup, because later
                // calls return the cached button.
                mCancelButton.setOnClickListener(mButtonClickListener);
            }
        }
        return mCancelButton;
    }

    /**
     * 获取完成按钮
     *
     * @return
     */
    @Override
    public TuSdkImageButton getCompleteButton()
    {
        if (mCompleteButton == null)
        {
            mCompleteButton = (TuSdkImageButton) getViewById("lsq_completeButton");
            if (mCompleteButton != null)
            {
                mCompleteButton.setOnClickListener(mButtonClickListener);
            }
        }
        return mCompleteButton;
    }

    /**
     * 获取调节参数View
     *
     * @return
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public <T extends View & ParameterConfigViewInterface> T getConfigView()
    {
        if (mConfigView == null)
        {
            View view = getViewById("lsq_param_config_view");
            // A missing view, or one that does not implement ParameterConfigViewInterface, yields
            // null and leaves the cache empty, so the lookup repeats on the next call.
            if(view != null && view instanceof ParameterConfigViewInterface)
            {
                mConfigView = (ParameterConfigViewInterface) view;
                if(mConfigView != null)
                {
                    // This fragment becomes the config view's delegate, and removing the
                    // background drawable lets the layout behind it show through.
                    mConfigView.setDelegate(this);
                    ((View)mConfigView).setBackground(null);
                }
            }
            else
            {
                return null;
            }
        }
        // The cast to T is unchecked, so the caller's expected type is not verified beyond View
        // and ParameterConfigViewInterface.
        return (T) mConfigView;
    }

    /**
     * 获取配置视图Wrap
     *
     * @return
     */
    public View getOptionsWrap()
    {
        if (mOptionsWrap == null) mOptionsWrap = getViewById("lsq_option_wrap");
        return mOptionsWrap;
    }

    /**
     * 获取可选action Wrap
     *
     * @return
     */
    public LinearLayout getActionsWrap()
    {
        if (mActionsWrap == null) mActionsWrap = (LinearLayout)getViewById("lsq_actions_wrapview");
        return mActionsWrap;
    }

    @Override
    protected void dispatcherViewClick(View v)
    {
        super.dispatcherViewClick(v);
        // Views with an Integer tag, such as the action buttons built below, are treated as action
        // selections by that index; other views stop after the base handler.
        if(v.getTag() != null && v.getTag() instanceof Integer) handleAction((Integer)v.getTag());
    }

    @Override
    protected void handleAction(Integer ix) {
        super.handleAction(ix);
        // Every child of the actions wrap is cast to TuSdkTextButton, which holds because loadView
        // clears the wrap before building buttons. With four buttons and ix 2, child 2 becomes
        // selected and blue, while children 0, 1 and 3 are deselected and take the bottom-bar
        // color.
        for (int i =0; i < getActionsWrap().getChildCount() ;i++){
            TuSdkTextButton textButton = (TuSdkTextButton)getActionsWrap().getChildAt(i);
            textButton.setSelected((i == ix));
            textButton.setTextColor(TuSdkContext.getColor(textButton.isSelected()?"lsq_color_blue":"lsq_text_bottombar_color"));
        }
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        super.loadView(viewGroup);
        getOptionsWrap();
        getActionsWrap();
        // The config view starts hidden; setConfigViewShowState toggles it later.
        showViewIn(getConfigView(), false);
        // 设置编辑器显示区域背景
        ((FilterImageViewInterface) getImageView()).setImageBackgroundColor(TuSdkContext.getColor("lsq_geev2_background_editor"));

        // Clearing first prevents duplicate buttons if loadView runs again, and it keeps the wrap
        // holding only text buttons, as the casts in handleAction require.
        getActionsWrap().removeAllViews();
        buildActionButtons();

        // Index 0 starts selected, so the first action is active when the screen opens.
        handleAction(0);
    }

    @Override
    protected void viewDidLoad(ViewGroup viewGroup)
    {
        // The base viewDidLoad is not called; the image is loaded through loadImageWithThread
        // instead.
        loadImageWithThread();
    }

    /**
     * 构建 ActionButton
     *
     * @param title
     * @param index
     * @return
     */
    @Override
    protected View buildActionButton(String title, int index) {
        // A null title produces no button and returns null.
        if (title == null) return null;

        // Resource keys are built from the title: a title t gives the string key lsq_filter_set_t
        // and the drawable key lsq_geev2_style_default_edit_icon_t.
        String buttonKey = String.format("lsq_filter_set_%s", title);
        String icon = String.format("lsq_geev2_style_default_edit_icon_%s", title);
        TuSdkTextButton buttonView = new TuSdkTextButton(getActivity());
        LinearLayout.LayoutParams fillWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only buttons after the first get a 45dp left margin, which spaces each one from the
        // previous button.
        fillWrap.leftMargin = index > 0 ? TuSdkContext.dip2px(45):0;
        buttonView.setLayoutParams(fillWrap);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(TuSdkContext.getColor("lsq_text_bottombar_color"));
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        buttonView.setText(TuSdkContext.getString(buttonKey));
        buttonView.setCompoundDrawables(null, TuSdkContext.getDrawable(icon), null, null);
        buttonView.setCompoundDrawablePadding(TuSdkContext.dip2px(8));
        buttonView.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        // The index tag is what dispatcherViewClick reads to pick the action and what handleAction
        // matches against child positions, so tag and position agree only while buttons are added
        // in index order.
        buttonView.setTag(index);
        buttonView.setOnClickListener(mButtonClickListener);
        // Without an actions wrap the button is still returned but never added to the layout.
        if(getActionsWrap() != null) getActionsWrap().addView(buttonView);
        return buttonView;
    }

    /**
     * 显示配置视图
     *
     * @param show     true:显示  false:隐藏
     */
    @Override
    protected void setConfigViewShowState(boolean show)
    {
        showView(getConfigView(), show);
    }
}
