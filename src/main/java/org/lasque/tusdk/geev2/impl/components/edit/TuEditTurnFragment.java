/*
 * Image turn-and-mirror editing screen where four buttons rotate the image left or right or mirror
 * it horizontally or vertically. Each click runs the base class's animated image change and then
 * marks only that button as selected. Views are looked up lazily by resource name and cached in
 * fields, and loadView forces all four button lookups so their click listeners are attached up
 * front. When processing ends, a result goes either to an in-fragment preview or to the delegate,
 * which also receives errors such as a missing input image.
 */
package org.lasque.tusdk.geev2.impl.components.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.view.TuSdkTouchImageViewInterface.LsqImageChangeType;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.modules.components.ComponentErrorType;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.edit.TuEditTurnFragmentBase;

/**
 * 图片旋转功能组件Fragment
 */
public class TuEditTurnFragment extends TuEditTurnFragmentBase {
    /** 主图图层Wrap */
    private RelativeLayout mImageWrapView;
    /** 左转按钮 */
    private TuSdkTextButton mTrunLeftButton;
    /** 右转按钮 */
    private TuSdkTextButton mTrunRightButton;
    /** 水平翻转按钮 */
    private TuSdkTextButton mHorizontalMirrorButton;
    /** 垂直翻转按钮 */
    private TuSdkTextButton mVerticalMirrorButton;
    /** 点击监听 */
    private View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener()
    {
        @Override
        public void onSafeClick(View v)
        {
            // All four buttons share this one listener, so dispatcherViewClick decides which
            // action runs by comparing view ids.
            dispatcherViewClick(v);
        }
    };

    /** 组件监听器 */
    private TuEditTurnAndCutFragmentDelegate mDelegate;

    /**
     * 获取Layout Id
     *
     * @return Layout Id
     */
    public static int getLayoutId()
    {
        // Resolves the layout by its resource name; onCreateView uses it only when no layout id
        // was set beforehand.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_turn_fragment");
    }

    public TuEditTurnAndCutFragmentDelegate getDelegate()
    {
        return mDelegate;
    }

    /**
     * 设置组件监听器
     *
     * @param delegate
     */
    public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate)
    {
        mDelegate = delegate;
        // The delegate also becomes the error listener, so one object receives both edit results
        // and error notifications such as the empty-image error raised in viewDidLoad.
        setErrorListener(mDelegate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A layout id assigned before creation is kept; only the unset value 0 falls back to this
        // fragment's default layout.
        if (getRootViewLayoutId() == 0) setRootViewLayoutId(getLayoutId());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void processingImage()
    {
        // Processing is started through the base class's complete-button handler rather than in
        // this class.
        handleCompleteButton();
    }

    @Override
    protected void notifyProcessing(TuSdkResult result)
    {
        // When the result is shown as an in-fragment preview the delegate is not told; without a
        // delegate the result is dropped silently.
        if (showResultPreview(result)) return;
        if (mDelegate == null) return;
        mDelegate.onTuEditTurnAndCutFragmentEdited(this, result);
    }

    @Override
    protected boolean asyncNotifyProcessing(TuSdkResult result)
    {
        // Returning false tells the base class that nothing handled the result asynchronously;
        // with a delegate, its own answer decides.
        if(mDelegate == null) return false;
        return mDelegate.onTuEditTurnAndCutFragmentEditedAsync(this, result);
    }

    @Override
    public RelativeLayout getImageWrapView()
    {
        // Cached after the first successful lookup; a failed lookup leaves the field null, so the
        // next call searches again.
        if(mImageWrapView != null) return mImageWrapView;

        mImageWrapView = (RelativeLayout) getViewById("lsq_imageWrapView");

        if (mImageWrapView != null)
        {
            mImageWrapView.setClickable(false);
            // Children are not clipped to the wrapper's bounds, so the image may draw outside it.
            mImageWrapView.setClipChildren(false);
        }

        return mImageWrapView;
    }

    /**
     * 获取左转按钮
     *
     * @return
     */
    public TuSdkTextButton getTrunLeftButton()
    {
        // The listener and the blue selected color are set only once, on the first successful
        // lookup, because later calls return the cached button early; the other three getters
        // follow the same pattern.
        if (mTrunLeftButton != null) return mTrunLeftButton;

        mTrunLeftButton = (TuSdkTextButton) getViewById("lsq_trunLeftButton");

        if (mTrunLeftButton != null)
        {
            mTrunLeftButton.setOnClickListener(mButtonClickListener);
            mTrunLeftButton.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        }

        return mTrunLeftButton;
    }

    /**
     * 获取右转按钮
     *
     * @return
     */
    public TuSdkTextButton getTrunRightButton()
    {
        if (mTrunRightButton != null) return mTrunRightButton;

        mTrunRightButton = (TuSdkTextButton) getViewById("lsq_trunRightButton");

        if (mTrunRightButton != null)
        {
            mTrunRightButton.setOnClickListener(mButtonClickListener);
            mTrunRightButton.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        }
        return mTrunRightButton;
    }

    /**
     * 获取水平翻转按钮
     *
     * @return
     */
    public TuSdkTextButton getHorizontalMirrorButton()
    {
        if (mHorizontalMirrorButton != null) return mHorizontalMirrorButton;

        mHorizontalMirrorButton = (TuSdkTextButton) getViewById("lsq_horizontalMirrorButton");

        if (mHorizontalMirrorButton != null)
        {
            mHorizontalMirrorButton.setOnClickListener(mButtonClickListener);
            mHorizontalMirrorButton.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        }
        return mHorizontalMirrorButton;
    }

    /**
     * 获取垂直翻转按钮
     *
     * @return
     */
    public TuSdkTextButton getVerticalMirrorButton()
    {
        if (mVerticalMirrorButton != null) return mVerticalMirrorButton;

        mVerticalMirrorButton = (TuSdkTextButton) getViewById("lsq_verticalMirrorButton");

        if (mVerticalMirrorButton != null)
        {
            mVerticalMirrorButton.setOnClickListener(mButtonClickListener);
            mVerticalMirrorButton.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        }
        return mVerticalMirrorButton;
    }

    /**
     * 控件点击处理
     *
     * @param v
     */
    protected void dispatcherViewClick(View v)
    {
        // Each branch compares v with a button fetched through its getter, so a click from any
        // other view falls through all four checks and does nothing.
        if (equalViewIds(v, getTrunLeftButton()))
        {
            handlerunLeftButton();
        }
        else if (equalViewIds(v, getTrunRightButton()))
        {
            handlerunRightButton();
        }
        else if (equalViewIds(v, getHorizontalMirrorButton()))
        {
            handleHorizontalMirrorButton();
        }
        else if (equalViewIds(v, getVerticalMirrorButton()))
        {
            handleVerticalMirrorButton();
        }
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        super.loadView(viewGroup);

        // Calling the getters after the base class has loaded its views attaches the shared
        // listener now; otherwise a button would have no listener until something first called its
        // getter.
        getTrunLeftButton();
        getTrunRightButton();
        getHorizontalMirrorButton();
        getVerticalMirrorButton();
    }

    /**
     * 初始化视图
     *
     * @param viewGroup
     */
    @Override
    protected void viewDidLoad(ViewGroup viewGroup)
    {
        // Without an input image the error goes to the listener set through setDelegate and
        // super.viewDidLoad is skipped, so the base view setup never runs.
        if(getImage() == null)
        {
            this.notifyError(null, ComponentErrorType.TypeInputImageEmpty);
            TLog.e("Can not find input image.");
            return;
        }

        super.viewDidLoad(viewGroup);
    }

    /**
     * 通过当前显示类型改变按钮样式
     *
     * @param imageChangeType
     */
    private void changeActionButtonStateBySelectedImageChangeType(LsqImageChangeType imageChangeType)
    {
        // Exactly one button ends up selected: for TypeImageChangeTurnRight only the right-turn
        // button gets true and the other three get false. The highlight marks the last action
        // clicked, not the image's accumulated rotation or mirroring.
        getTrunLeftButton().setSelected( imageChangeType == LsqImageChangeType.TypeImageChangeTurnLeft );
        getTrunRightButton().setSelected( imageChangeType == LsqImageChangeType.TypeImageChangeTurnRight );
        getHorizontalMirrorButton().setSelected( imageChangeType == LsqImageChangeType.TypeImageChangeMirrorHorizontal );
        getVerticalMirrorButton().setSelected( imageChangeType == LsqImageChangeType.TypeImageChangeMirrorVertical );
    }

    /**
     * 处理左转点击
     */
    protected void handlerunLeftButton()
    {
        // Each handler pairs the base class's animated image change with the matching button
        // highlight, so adding a new action needs both calls.
        changeImageAnimation(LsqImageChangeType.TypeImageChangeTurnLeft);
        changeActionButtonStateBySelectedImageChangeType(LsqImageChangeType.TypeImageChangeTurnLeft);
    }

    /**
     * 处理右转点击
     */
    protected void handlerunRightButton()
    {
        changeImageAnimation(LsqImageChangeType.TypeImageChangeTurnRight);
        changeActionButtonStateBySelectedImageChangeType(LsqImageChangeType.TypeImageChangeTurnRight);
    }

    /**
     * 处理水平翻转按钮点击
     */
    protected void handleHorizontalMirrorButton()
    {
        changeImageAnimation(LsqImageChangeType.TypeImageChangeMirrorHorizontal);
        changeActionButtonStateBySelectedImageChangeType(LsqImageChangeType.TypeImageChangeMirrorHorizontal);
    }

    /**
     * 处理垂直翻转按钮点击
     */
    protected void handleVerticalMirrorButton()
    {
        changeImageAnimation(LsqImageChangeType.TypeImageChangeMirrorVertical);
        changeActionButtonStateBySelectedImageChangeType(LsqImageChangeType.TypeImageChangeMirrorVertical);
    }

    /**
     * The empty body means hub error messages are ignored and nothing is shown for them.
     */
    @Override
    public void hubError(String msg) {}

    /**
     * 旋转、裁剪组件监听器
     */
    public interface TuEditTurnAndCutFragmentDelegate extends TuSdkComponentErrorListener
    {

        /**
         * 旋转和裁剪组件回调
         *
         * @param fragment    当前fragment对象
         * @param result      裁剪后的图片
         */
        void onTuEditTurnAndCutFragmentEdited(TuEditTurnFragment fragment, TuSdkResult result);

        /**
         * 旋转、裁剪组件回调异步处理
         *
         * @param fragment    当前fragment对象
         * @param result      裁剪前的图片
         * @return 是否已处理
         */
        boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnFragment fragment, TuSdkResult result);
    }
}
