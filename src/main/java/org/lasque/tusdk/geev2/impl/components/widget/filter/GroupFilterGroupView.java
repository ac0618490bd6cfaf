/*
 * Shows one entry of a filter picker list (the original image, a filter group, a single filter, a
 * history entry or an online entry) with a title, thumbnail, selection marker and action icon. The
 * base class drives the cell: loadView looks up the child views, bindModel and the handleType
 * overrides fill them for each item type, and viewNeedRest clears them so the cell can be reused.
 * Child views are found by resource name on first use and cached in fields. While the cell is in
 * an acting state its wrap view wobbles in a repeating loop, and the remove button opens a confirm
 * dialog that reports the removal to the delegate.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;

public class GroupFilterGroupView extends GroupFilterGroupViewBase {
    /**
     * Resolves the layout by its resource name through TuSdkContext instead of a compiled R
     * constant.
     */
    public static int getLayoutId() {
        return TuSdkContext.getLayoutResId("tusdk_impl_component_widget_group_filter_group_view");
    }

    public GroupFilterGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupFilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterGroupView(Context context) {
        super(context);
    }

    private RelativeLayout mWrapView;

    /**
     * Looks the child up by id name on the first call and caches it; a null result is not cached,
     * so the lookup is retried on later calls.
     */
    public RelativeLayout getWrapView() {
        if (mWrapView == null)
            mWrapView = (RelativeLayout) getViewById("lsq_item_wrap");
        return mWrapView;
    }

    private ImageView mImageView;

    @Override
    public ImageView getImageView() {
        if (mImageView == null)
            mImageView = (ImageView) getViewById("lsq_item_image");
        return mImageView;
    }

    private TextView mTitleView;

    public TextView getTitleView() {
        if (mTitleView == null)
            mTitleView = (TextView) getViewById("lsq_item_title");
        return mTitleView;
    }

    private RelativeLayout mSelectedView;

    public RelativeLayout getSelectedView() {
        if (mSelectedView == null)
            mSelectedView = (RelativeLayout) getViewById("lsq_item_selected");
        return mSelectedView;
    }

    private ImageView mIconView;

    public ImageView getIconView() {
        if (mIconView == null)
            mIconView = (ImageView) getViewById("lsq_item_icon");
        return mIconView;
    }

    private View mRemoveButton;

    public View getRemoveButton() {
        // The click listener is attached once, at the first lookup that finds the view, because
        // later calls return the cached view; clicks then reach dispatcherViewClick.
        if (mRemoveButton == null) {
            mRemoveButton = getViewById("lsq_item_remove_button");
            if (mRemoveButton != null) mRemoveButton.setOnClickListener(cocListener());
        }

        return mRemoveButton;
    }

    @Override
    protected void dispatcherViewClick(View v) {

        // Only the remove button is handled; clicks from any other view are ignored here.
        if (equalViewIds(v, getRemoveButton())) {
            handleRemoveButton();
        }
    }

    @Override
    public void loadView() {
        super.loadView();
        // Calling each getter fills the cached fields right after the layout loads; the remove
        // button starts hidden.
        getWrapView();
        getImageView();
        getTitleView();
        getSelectedView();
        getIconView();
        showViewIn(getRemoveButton(), false);
    }

    @Override
    protected void bindModel() {
        super.bindModel();
        // The remove button is visible only while canHiddenRemoveFlag is false; startRemoveAnim
        // then starts the wobble if the cell is acting.
        showViewIn(getRemoveButton(), !canHiddenRemoveFlag());

        startRemoveAnim();
    }

    ////////////// Remove Action ///////

    private ViewPropertyAnimatorListener mRemoveAnimatorListener = new ViewPropertyAnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(View view) {
            // Restarting on every end makes the wobble loop for as long as isInActingType stays
            // true.
            startRemoveAnim();
        }

        @Override
        public void onAnimationCancel(View view) {
            // A canceled animation, such as one stopped by viewNeedRest, resets rotation and hides
            // the remove button.
            cancelRemoveFlag();
        }
    };
    private void startRemoveAnim() {
        if (!isInActingType()) return;
        // CycleInterpolator(4) over 1000 ms follows sin(2π·4·t), so the view swings four times
        // between -2 and +2 degrees and ends back at 0.
        ViewCompat.animate(getWrapView()).rotation(-2).setDuration(1000).setInterpolator(new CycleInterpolator(4))
                .setListener(mRemoveAnimatorListener)
                .start();
    }

    private void cancelRemoveFlag() {
        // The running animation is canceled before rotation is reset, so it cannot write a new
        // angle over the reset value.
        ViewCompat.animate(getWrapView()).cancel();
        ViewCompat.setRotation(getWrapView(), 0);
        showViewIn(getRemoveButton(), false);
    }

    /**
     * remove
     */
    protected void handleRemoveButton() {
        // The title view is needed because its text goes into the dialog message; removal is also
        // refused while the remove flag may be hidden.
        if (getTitleView() == null || canHiddenRemoveFlag()) return;

        // Only the confirm button leads to onRemoveConfirm; cancel just closes the dialog.
        TuSdkViewHelper.alert(new TuSdkViewHelper.AlertDelegate() {
            @Override
            public void onAlertConfirm(AlertDialog alert) {
                onRemoveConfirm();
            }
        }, getContext(),
                getResString("lsq_filter_remove_title"),
                getResString("lsq_filter_remove_msg", getTitleView().getText()),
                getResString("lsq_nav_cancel"), getResString("lsq_nav_remove"));

    }

    /**
     * 当前滤镜分组移除确认事件
     */
    private void onRemoveConfirm() {
        // Without a delegate the confirmed removal is dropped silently.
        if (getDelegate() == null) return;
        getDelegate().onGroupFilterGroupViewRemove(this);
    }

    /////////////////// Update Views ////////////////

    /**
     * 设置图标
     *
     * @param item
     * @param highlighted 是否高亮
     */
    @Override
    protected void setSelectedIcon(GroupFilterItem item, boolean highlighted) {
        ImageView iconView = getIconView();
        if (iconView == null) return;

        // The icon is shown for every action except camera, and its image is changed only when
        // highlighted.
        showViewIn(iconView, !isCameraAction());

        if (!highlighted) return;

        int res = 0;
        switch (getAction()) {
            case ActionEdit:
                res = TuSdkContext.getDrawableResId("lsq_style_default_filter_adjust");
                break;
            case ActionCamera:
                res = TuSdkContext.getDrawableResId("lsq_style_default_filter_capture");
                break;
        }

        // res stays 0 for actions other than ActionEdit and ActionCamera, and then the current
        // icon image is kept.
        if (res == 0) return;
        iconView.setImageResource(res);
    }

    /**
     * 原图处理接口调用
     *
     * @param item
     */
    @Override
    protected void handleTypeOrgin(GroupFilterItem item) {
        if (getImageView() == null) return;
        // The title is always the localized normal text; the thumbnail is rendered by the base
        // class or is a fixed drawable, depending on isRenderFilterThumb.
        setTextViewText(getTitleView(), getResString("lsq_filter_Normal"));
        if (isRenderFilterThumb())
            super.handleTypeOrgin(item);
        else
            getImageView().setImageResource(TuSdkContext.getDrawableResId("lsq_style_default_filter_normal"));
        getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 处理选项类型为滤镜组合接口调用
     *
     * @param item
     */
    @Override
    protected void handleTypeGroup(GroupFilterItem item) {
        // Items without a filterGroup are skipped entirely, so the cell keeps its reset state.
        if (item.filterGroup == null) return;
        setTextViewText(getTitleView(), item.filterGroup.getName());
        super.handleTypeGroup(item);
    }

    /**
     * 设置分组中单个滤镜
     *
     * @param item
     */
    @Override
    protected void handleTypeFilter(GroupFilterItem item) {
        // Items without a filterOption are skipped, as with groups.
        if (item.filterOption == null) return;
        setTextViewText(getTitleView(), item.filterOption.getName());
        super.handleTypeFilter(item);
    }

    /**
     * 处理操作历史类型接口调用
     *
     * @param item
     */
    @Override
    protected void handleTypeHistory(GroupFilterItem item) {
        // History and online entries are drawn as blocks, each with its own background color
        // constant and drawable.
        handleBlockView(GroupFilterItem.Backgroud_History, TuSdkContext.getDrawableResId("lsq_style_default_filter_history"));
    }

    /**
     * 处理前往应用市场类型接口调用
     *
     * @param item
     */
    @Override
    protected void handleTypeOnlie(GroupFilterItem item) {
        handleBlockView(GroupFilterItem.Backgroud_Online, TuSdkContext.getDrawableResId("lsq_style_default_filter_online"));
    }

    @Override
    protected void handleBlockView(int color, int resId) {
        super.handleBlockView(color, resId);

        // The block color also becomes the image view background, and viewNeedRest later clears
        // it.
        setImageColor(color);
    }

    @Override
    public void viewNeedRest() {
        // Reset prepares the cell for reuse: title cleared, wrap shown, selection marker hidden,
        // icon emptied and wobble stopped.
        super.viewNeedRest();

        setTextViewText(getTitleView(), null);
        showViewIn(getWrapView(), true);
        showViewIn(getSelectedView(), false);

        // 0 is a fully transparent ARGB color, so the background of a history or online block does
        // not carry over to the next item bound here.
        setImageColor(0);

        if (getIconView() != null) {
            getIconView().setImageBitmap(null);
            showViewIn(getIconView(), false);
        }

        cancelRemoveFlag();
    }

    protected void setImageColor(int color) {
        if (getImageView() == null) return;
        getImageView().setBackgroundColor(color);
    }

    /**
     * 设置选中标识为显示状态
     *
     * @param index
     */
    @Override
    public void onCellSelected(int index) {
        // The index is not used; the marker is shown for any selected index.
        showViewIn(getSelectedView(), true);
    }

    /**
     * 隐藏选中标识
     */
    @Override
    public void onCellDeselected() {
        showViewIn(getSelectedView(), false);
    }

    /**
     * 选项单独处理
     *
     * @param timelimit
     */
    @Override
    public void waitInActivate(long timelimit) {
        // Returns early if already activating, so a running fade is not restarted. Otherwise the
        // icon appears at full alpha and fades to 0 over timelimit ms, slowly at first and faster
        // toward the end because of the accelerate interpolator.
        if (isActivating()) return;
        showViewIn(getIconView(), true);
        ViewCompat.setAlpha(getIconView(), 1);
        ViewCompat.animate(getIconView()).alpha(0).setDuration(timelimit).setInterpolator(new AccelerateInterpolator());
        super.waitInActivate(timelimit);
    }

    @Override
    public void stopActivating() {
        super.stopActivating();
        // The icon is hidden only when isActivating still reports true after the base call.
        if (!isActivating()) return;
        showViewIn(getIconView(), false);
    }
}
