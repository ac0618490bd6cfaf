/*
 * A camera filter panel view that slides its bottom strip in and out with an animation, looks up
 * its child views by resource name on first use, and forwards filter selection and show-state
 * changes to an optional delegate. showGroupView and dismissGroupView check the hidden state, flip
 * it, send the delegate the will-change event, animate the bottom strip's vertical offset, and
 * call notifyDelegate when the animation ends. setDefaultShowState applies the same state at once,
 * with no animation and no delegate calls. While shown, the view takes every touch and closes
 * itself when the finger lifts.
 */
package org.lasque.tusdk.impl.components.camera;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.anim.AccelerateDecelerateInterpolator;
import org.lasque.tusdk.impl.components.widget.filter.GroupFilterBar;
import org.lasque.tusdk.modules.view.widget.filter.FilterSubtitleViewInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterBarInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;
import org.lasque.tusdk.modules.view.widget.filter.TuCameraFilterViewBase;

/**
 * 滤镜组件视图
 *
 * <ul>
 * <li>隐藏状态显示：大的情形下，可点击进行状态切换</li>
 * </ul>
 */
public class TuCameraFilterView1 extends TuCameraFilterViewBase
{
    /**
     * 拍摄激活等待时间（单位：毫秒）
     */
    public static final long CaptureActivateWaitMillis = 3000;

	/**
	 * 获取视图布局文件Id
	 *
	 * @return 布局文件ID
	 */
	public static int getLayoutId()
	{
		// The layout is found by its resource name at runtime rather than through a generated R
		// constant.
		return TuSdkContext.getLayoutResId("tusdk_impl_component_camera_filter_view");
	}

	public TuCameraFilterView1(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    public TuCameraFilterView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TuCameraFilterView1(Context context)
    {
        super(context);
    }

    /**
     * 滤镜栏代理
     *
     * <ul>
     * <li>状态监听</li>
     * <li>选中滤镜</li>
     * </ul>
     */
    public interface TuCameraFilterViewDelegate
    {
        /**
         * 滤镜组状态改变事件
         *
         * @param view 视图接口
         * @param isShow 是否显示
         */
        void onGroupFilterShowStateChanged(TuCameraFilterView1 view, boolean isShow);

        /**
         * 滤镜组状态将要改变事件
         *
         * @param view 视图接口
         * @param isShow 是否显示
         */
        void onGroupFilterShowStateWillChanged(TuCameraFilterView1 view, boolean isShow);

        /**
         * 选中滤镜
         *
         * @param item 滤镜项
         * @return 是否应用该过滤器
         */
        boolean onGroupFilterSelected(TuCameraFilterView1 view, GroupFilterItem item, boolean isCancel);
    }

    /** 滤镜栏代理 */
    private TuCameraFilterViewDelegate mDelegate;

    /** 底部视图 */
    private LinearLayout mBottomView;

    /** 获取滤镜栏代理 */
    public TuCameraFilterViewDelegate getDelegate()
    {
        return mDelegate;
    }

    /** 设置滤镜栏代理 */
    public void setDelegate(TuCameraFilterViewDelegate delegate)
    {
        this.mDelegate = delegate;
    }

    /**
     * 通知状态变更
     *
     * @param isShow 是否显示
     */
    private void notifyDelegate(boolean isShow)
    {
        // Visibility is applied before the delegate is told, so the listener sees the final state;
        // this runs at the end of each show or hide animation.
        showViewIn(isShow);
        if (mDelegate == null) return;
        mDelegate.onGroupFilterShowStateChanged(this, isShow);
    }

    /** 底部视图 */
    public LinearLayout getBottomView()
    {
        // The view is cached once it is found; if the lookup returns null, each later call tries
        // again.
        if (mBottomView == null)
        {
            mBottomView = getViewById("lsq_group_bottom_view");
        }
        return mBottomView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View & FilterSubtitleViewInterface> T getFilterTitleView()
    {
        if (mFilterTitleView == null)
        {
            // The result is cached only when the found view implements
            // FilterSubtitleViewInterface; otherwise null is returned and the next call looks it
            // up again.
            View view = getViewById("lsq_filter_title_view");
            if (view == null || !(view instanceof FilterSubtitleViewInterface)) return null;
            mFilterTitleView = (FilterSubtitleViewInterface)view;
        }

        // The cast to T is unchecked, so the caller's chosen T must match the real view class.
        return (T) mFilterTitleView;
    }

    /** 滤镜栏 */
    private GroupFilterBar mGroupFilterBar;

    /** 标题视图 */
    private FilterSubtitleViewInterface mFilterTitleView;

    @Override
    public GroupFilterBar getGroupFilterBar()
    {
        if (mGroupFilterBar == null)
        {
            // The field is set before configGroupFilterBar runs, so the override's null check
            // passes and the back button gets styled on the first lookup.
            mGroupFilterBar = getViewById("lsq_group_filter_bar1");
            configGroupFilterBar(mGroupFilterBar, GroupFilterItemViewInterface.GroupFilterAction.ActionCamera);
        }
        return mGroupFilterBar;
    }

    @Override
    protected void configGroupFilterBar(GroupFilterBarInterface filterBar, GroupFilterItemViewInterface.GroupFilterAction action)
    {
        super.configGroupFilterBar(filterBar, action);

        // The back button styling applies to the cached mGroupFilterBar, not to the filterBar
        // argument, so it is skipped while the field is still null.
        if(mGroupFilterBar == null){
            return;
        }

        mGroupFilterBar.getBackButton().setBackgroundResource(TuSdkContext.getDrawableResId("tusdk_button_filter_back_orange_background"));
    }

    @Override
    protected boolean onGroupFilterSelected(GroupFilterItem item, boolean isCancel)
    {
        // Without a delegate, every selection is accepted and applied.
        if (mDelegate != null)
        {
            return mDelegate.onGroupFilterSelected(this, item, isCancel);
        }

        return true;
    }

    /** 处理关闭方法事件 */
    protected void handleCloseAction()
    {
        dismissGroupView();
    }

    /** 隐藏当前视图 */
    public void dismissGroupView()
    {
        // Returning early when already hidden stops repeated calls from restarting the animation.
        if (isStateHidden() || getBottomView() == null) return;

        // Marking the view hidden before animating makes a second call during the 220 ms slide
        // return early.
        setStateHidden(true);
        exitRemoveState();
        if (mDelegate != null)
        {
            mDelegate.onGroupFilterShowStateWillChanged(this, false);
        }
        // The strip slides down by its own height; for a height of 300 px, translationY goes to
        // 300, so it moves fully below its resting place. At the end it becomes INVISIBLE and the
        // delegate is told it is hidden.
        ViewCompat.animate(getBottomView())
                  .translationY(getBottomView().getHeight())
                  .setDuration(220)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new ViewPropertyAnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(View view)
                    {
                        view.setVisibility(View.INVISIBLE);
                        notifyDelegate(false);
                    }
                });

    }


    /** 显示当前视图 */
    public void showGroupView()
    {
        // This mirrors dismissGroupView: it does nothing unless the view is hidden and a bottom
        // strip exists.
        if (!isStateHidden() || getBottomView() == null) return;

        setStateHidden(false);
        // Both views are made visible before the slide starts, so the strip is seen moving back up
        // to offset 0.
        showViewIn(true);
        showViewIn(getBottomView(), true);

        if (mDelegate != null)
        {
            mDelegate.onGroupFilterShowStateWillChanged(this, true);
        }
        ViewCompat.animate(getBottomView())
                  .translationY(0)
                  .setDuration(220)
                  .setInterpolator(new AccelerateDecelerateInterpolator())
                  .setListener(new ViewPropertyAnimatorListenerAdapter()
                  {

                      @Override
                      public void onAnimationEnd(View view)
                      {
                          // The strip stays visible here; only the state callback fires.
                          notifyDelegate(true);
                      }
                  });

    }

    @Override
    public void loadView()
    {
        super.loadView();
        // Calling the getter here looks up and caches the bottom strip as soon as the view loads.
        getBottomView();
    }

    @Override
    public void setDefaultShowState(boolean isShow)
    {
        if (getBottomView() == null)
        {
            // Without a bottom strip, the whole view is hidden and the hidden state is left
            // unchanged.
            showViewIn(false);
            return;
        }

        // The offset is set directly: 0 when shown, the strip's height when hidden, which matches
        // where the animations end.
        setStateHidden(!isShow);
        if (isShow)
        {
            ViewCompat.setTranslationY(getBottomView(), 0);
        }
        else
        {
            ViewCompat.setTranslationY(getBottomView(), getBottomView().getHeight());
        }

        showViewIn(isShow);
        showViewIn(getBottomView(), isShow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While shown, every touch is consumed so nothing behind the panel receives it, and
        // ACTION_UP closes the panel; when hidden, touches go to the base class.
        if (!isStateHidden())
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                handleCloseAction();
            }

            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected long getCaptureActivateWaitMillis()
    {
        // The base class reads this 3000 ms wait through this override.
        return CaptureActivateWaitMillis;
    }
}
