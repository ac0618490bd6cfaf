// Stand-in for the image SDK (TuSDK): base of a filter bar cell. setModel resets the cell and binds the item by
// its type; a cell shows the item's block colour and image.
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

public abstract class GroupFilterGroupViewBase extends TuSdkLinearLayout {
    private GroupFilterItem mModel;
    private GroupFilterAction mAction;
    private GroupFilterGroupViewDelegate mDelegate;
    private boolean mActivating;

    public GroupFilterGroupViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GroupFilterGroupViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterGroupViewBase(Context context) {
        super(context);
    }

    public interface GroupFilterGroupViewDelegate {
        void onGroupFilterGroupViewRemove(GroupFilterGroupViewBase view);
    }

    public GroupFilterGroupViewDelegate getDelegate() {
        return mDelegate;
    }

    public void setDelegate(GroupFilterGroupViewDelegate delegate) {
        mDelegate = delegate;
    }

    public void setModel(GroupFilterItem model, GroupFilterAction action) {
        mModel = model;
        mAction = action;
        viewNeedRest();
        bindModel();
    }

    public GroupFilterAction getAction() {
        return mAction;
    }

    public boolean isCameraAction() {
        return mAction == GroupFilterAction.ActionCamera;
    }

    public boolean isRenderFilterThumb() {
        return false;
    }

    public boolean isActivating() {
        return mActivating;
    }

    protected boolean canHiddenRemoveFlag() {
        return mModel.type != GroupFilterItem.GroupFilterItemType.TypeGroup;
    }

    protected boolean isInActingType() {
        return false;
    }

    protected View.OnClickListener cocListener() {
        return v -> dispatcherViewClick(v);
    }

    public abstract ImageView getImageView();

    protected abstract void dispatcherViewClick(View v);

    protected void bindModel() {
        switch (mModel.type) {
            case TypeOrgin: handleTypeOrgin(mModel); break;
            case TypeGroup: handleTypeGroup(mModel); break;
            case TypeFilter: handleTypeFilter(mModel); break;
            case TypeHistory: handleTypeHistory(mModel); break;
            default: handleTypeOnlie(mModel);
        }
        setSelectedIcon(mModel, false);
    }

    protected abstract void setSelectedIcon(GroupFilterItem item, boolean highlighted);

    protected void handleTypeOrgin(GroupFilterItem item) {
    }

    protected void handleTypeGroup(GroupFilterItem item) {
    }

    protected void handleTypeFilter(GroupFilterItem item) {
    }

    protected abstract void handleTypeHistory(GroupFilterItem item);

    protected abstract void handleTypeOnlie(GroupFilterItem item);

    protected void handleBlockView(int color, int resId) {
        getImageView().setImageResource(resId);
    }

    public void viewNeedRest() {
    }

    public abstract void onCellSelected(int index);

    public abstract void onCellDeselected();

    public void waitInActivate(long timelimit) {
        mActivating = true;
    }

    public void stopActivating() {
        mActivating = false;
    }
}
