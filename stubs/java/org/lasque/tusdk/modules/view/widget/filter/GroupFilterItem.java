// Stand-in for the image SDK (TuSDK): one cell of the filter bar: the original picture, a filter group or filter,
// the history or the online store.
package org.lasque.tusdk.modules.view.widget.filter;

import org.lasque.tusdk.core.seles.tusdk.FilterGroup;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;

public class GroupFilterItem {
    public static final int Backgroud_History = 0xFF8E8E93;
    public static final int Backgroud_Online = 0xFFFF9500;

    public enum GroupFilterItemType {
        TypeOrgin, TypeGroup, TypeFilter, TypeHistory, TypeOnline
    }

    public final GroupFilterItemType type;
    public FilterGroup filterGroup;
    public FilterOption filterOption;

    public GroupFilterItem(GroupFilterItemType type) {
        this.type = type;
    }
}
