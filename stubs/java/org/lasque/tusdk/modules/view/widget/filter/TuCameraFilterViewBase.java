// Stand-in for the image SDK (TuSDK): base of the camera's filter panel, shown or hidden.
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

public abstract class TuCameraFilterViewBase extends org.lasque.tusdk.core.view.TuSdkLinearLayout {
    private boolean mStateHidden;

    public TuCameraFilterViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TuCameraFilterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuCameraFilterViewBase(Context context) {
        super(context);
    }

    public abstract <T extends View & FilterSubtitleViewInterface> T getFilterTitleView();

    public abstract GroupFilterBarInterface getGroupFilterBar();

    protected void configGroupFilterBar(GroupFilterBarInterface filterBar, GroupFilterAction action) {
    }

    protected abstract boolean onGroupFilterSelected(GroupFilterItem item, boolean isCancel);

    public abstract void setDefaultShowState(boolean isShow);

    protected abstract long getCaptureActivateWaitMillis();

    public boolean isStateHidden() {
        return mStateHidden;
    }

    public void setStateHidden(boolean hidden) {
        mStateHidden = hidden;
    }

    public void exitRemoveState() {
    }
}
