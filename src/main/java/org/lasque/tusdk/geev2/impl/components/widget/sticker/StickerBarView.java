/*
 * A horizontal sticker strip that finds its list view by id, fills it with one sticker group's
 * items and passes item taps to a delegate. The table view and list wrapper are looked up lazily
 * and cached; the table view is set up with a click listener and a horizontal layout manager the
 * first time it is found. Each grid setter stores its value only when the value is valid and the
 * table view exists, then pushes it to the table view or to the wrapper. loadView resolves both
 * child views as soon as the layout loads.
 */
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class StickerBarView extends TuSdkLinearLayout
{
    private RelativeLayout mListWrap;
    private int mGridWidth;
    private int mGridHeight;
    /**
     * -1 marks padding as never set; the setter accepts zero, so zero is a real padding value.
     */
    private int mGridPadding = -1;
    private int mGridLayoutId;
    private StickerBarViewDelegate mDelegate;
    private StickerBarTableView mTableView;

    /**
     * The layout resource is resolved by name at runtime, so it returns whatever id TuSdkContext
     * finds for that name.
     */
    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_widget_sticker_bar_view");
    }

    public StickerBarView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public StickerBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StickerBarView(Context context)
    {
        super(context);
    }

    /**
     * 贴纸栏视图委托
     *
     * @return
     */
    public StickerBarViewDelegate getDelegate()
    {
        return mDelegate;
    }

    /**
     * 贴纸栏视图委托
     *
     * @param mDelegate
     */
    public void setDelegate(StickerBarViewDelegate mDelegate)
    {
        this.mDelegate = mDelegate;
    }

    /**
     * 设置显示分组
     *
     * @param stickerGroup
     */
    public void setStickerGroup(StickerGroup stickerGroup)
    {
        // A null group is ignored and the list keeps showing its previous items.
        if (stickerGroup != null)
        {
            // 设置模式列表
            this.getTableView().setModeList(stickerGroup.stickers);
            // 刷新列表
            this.getTableView().reloadData();
            // Scrolling back to the first cell after the reload makes each newly shown group start
            // at its beginning, not at the previous group's offset.
            getTableView().scrollToPosition(0);
        }

    }

    /**
     * 表格视图
     *
     * @return
     */
    public StickerBarTableView getTableView()
    {
        // The lookup repeats on every call until the view is found. After that the cached view is
        // returned, so the click listener and horizontal layout manager are installed only once.
        if (mTableView == null)
        {
            mTableView = (StickerBarTableView) this.getViewById("lsq_sticker_table_view");
            if (mTableView != null)
            {
                mTableView.setItemClickDelegate(mTuSdkTableViewItemClickDelegate);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mTableView.setLayoutManager(linearLayoutManager);
            }
        }
        return mTableView;
    }

    /**
     * 列表包装视图
     *
     * @return
     */
    public RelativeLayout getListWrap()
    {
        if (mListWrap == null)
        {
            // Like the table view, the wrapper lookup is retried while the result is null and
            // cached once found.
            mListWrap = (RelativeLayout) this.getViewById("lsq_list_wrap");
        }
        return mListWrap;
    }

    /**
     * 获取表格宽度
     *
     * @return
     */
    public int getGridWidth()
    {
        return mGridWidth;
    }

    /**
     * 设置表格宽度
     *
     * @param gridWidth
     */
    public void setGridWidth(int gridWidth)
    {
        // Non-positive widths are ignored, so the getter keeps returning the previous width, which
        // is 0 until a valid width is set.
        if (gridWidth > 0 && this.getTableView() != null)
        {
            mGridWidth = gridWidth;
            this.getTableView().setCellWidth(mGridWidth);
        }
    }

    /**
     * 获取表格高度
     *
     * @return
     */
    public int getGridHeight()
    {
        return mGridHeight;
    }

    /**
     * 设置表格高度
     *
     * @param girdHeight
     */
    public void setGridHeight(int girdHeight)
    {
        if (girdHeight > 0 && this.getTableView() != null)
        {
            mGridHeight = girdHeight;
            // The height goes to the list wrapper rather than the table view, but the guard still
            // requires the table view to exist.
            this.setHeight(this.getListWrap(), mGridHeight);
        }
    }

    /**
     * 获取表格 padding
     *
     * @return the mGridPadding
     */
    public int getGridPadding()
    {
        return mGridPadding;
    }

    /**
     * 设置表格 padding
     *
     * @param gridPadding the mGridPadding to set
     */
    public void setGridPadding(int gridPadding)
    {
        // Zero passes this check, so padding can be cleared; negative values leave the previous
        // padding in place.
        if (gridPadding >= 0 && this.getTableView() != null)
        {
            mGridPadding = gridPadding;
            this.getTableView().setCellPadding(mGridPadding);
        }
    }

    /**
     * 获取表格样式ID
     *
     * @return
     */
    public int getGridLayoutId()
    {
        return mGridLayoutId;
    }

    /**
     * 设置表格样式ID
     *
     * @param girdLayoutId
     */
    public void setGridLayoutId(int girdLayoutId)
    {
        // A zero layout id, or a missing table view, leaves the stored id unchanged.
        if (girdLayoutId == 0 || this.getTableView() == null) return;

        mGridLayoutId = girdLayoutId;
        this.getTableView().setCellLayoutId(mGridLayoutId);
    }

    /**
     * 选中表情
     *
     * @param stickerData
     */
    private void onSelectedSticker(StickerData stickerData)
    {
        // With no delegate the tap is silently dropped.
        if (this.getDelegate() == null) return;

        // A cell with no sticker data is reported as the separate choose-sticker item instead of
        // as a sticker selection.
        if (stickerData != null)
        {
            getDelegate().onStickerBarViewSelected(this, stickerData);
        }
        else
        {
            getDelegate().onStickerBarViewChooseStickerItemSelected(this);
        }
    }

    /**
     * 配置表格视图点击委托
     *
     */
    private TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerData, StickerListGrid> mTuSdkTableViewItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerData, StickerListGrid>()
    {

        // Only the item data is used; the cell view and position are not passed on.
        @Override
        public void onTableViewItemClick(StickerData itemData, StickerListGrid itemView, int position)
        {
            onSelectedSticker(itemData);
        }
    };

    /**
     * Callers implement this to receive both kinds of tap: a concrete sticker, or the item without
     * sticker data.
     */
    public interface StickerBarViewDelegate
    {
        /**
         * 选中了贴纸项
         *
         * @param stickerBarView
         * @param stickerData
         */
        void onStickerBarViewSelected(StickerBarView stickerBarView, StickerData stickerData);

        /**
         * 选中选择贴纸项
         *
         * @param stickerBarView
         */
        void onStickerBarViewChooseStickerItemSelected(StickerBarView stickerBarView);
    }

    @Override
    public void loadView()
    {
        super.loadView();
        // The getters are called for their side effect: they cache the child views and configure
        // the table view before any setter or data load needs them.
        getTableView();
        getListWrap();
    }
}
