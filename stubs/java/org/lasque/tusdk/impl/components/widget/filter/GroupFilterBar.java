// Stand-in for the image SDK (TuSDK): the filter bar: a back button (lsq_backButton, hides the bar) and one
// GroupFilterGroupView cell per filter item; a tap selects that cell, a confirmed removal takes it out. Pictures stay
// as they are.
package org.lasque.tusdk.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import org.lasque.tusdk.geev2.impl.components.widget.filter.GroupFilterGroupView;
import org.lasque.tusdk.core.view.TuSdkLinearLayout;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterBarInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem.GroupFilterItemType;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface.GroupFilterAction;

public class GroupFilterBar extends TuSdkLinearLayout implements GroupFilterBarInterface {
    public GroupFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getBackButton() {
        return getViewById("lsq_backButton");
    }

    @Override
    public void loadView() {
        getBackButton().setOnClickListener(v -> showViewIn(false));
        for (GroupFilterItemType type : new GroupFilterItemType[]{GroupFilterItemType.TypeOrgin, GroupFilterItemType.TypeHistory, GroupFilterItemType.TypeOnline}) {
            GroupFilterGroupViewBase cell = (GroupFilterGroupViewBase) LayoutInflater.from(getContext()).inflate(GroupFilterGroupView.getLayoutId(), this, false);
            cell.setModel(new GroupFilterItem(type), GroupFilterAction.ActionEdit);
            cell.setDelegate(this::removeView);
            cell.setOnClickListener(v -> {
                for (int i = 1; i < getChildCount(); i++) {
                    GroupFilterGroupViewBase c = (GroupFilterGroupViewBase) getChildAt(i);
                    if (c == v) c.onCellSelected(i - 1);
                    else c.onCellDeselected();
                }
            });
            addView(cell);
        }
    }
}
