// Stand-in for the image SDK (TuSDK): where a filter cell is used (editor or camera).
package org.lasque.tusdk.modules.view.widget.filter;

public interface GroupFilterItemViewInterface {
    enum GroupFilterAction {
        ActionEdit, ActionCamera
    }
}
