// Stand-in for the image SDK (TuSDK): base of the adjust step: one action button per adjustment (brightness,
// contrast, saturation); the picture passes through unchanged.
package org.lasque.tusdk.modules.components.filter;

import android.view.View;

import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.edit.TuEditImageFragmentBase;

public abstract class TuMutibleEditAdjustFragmentBase extends TuEditImageFragmentBase implements ParameterConfigViewInterface.ParameterConfigViewDelegate {
    private static final String[] ACTIONS = {"brightness", "contrast", "saturation"};

    public abstract <T extends View & ParameterConfigViewInterface> T getConfigView();

    protected void buildActionButtons() {
        for (int i = 0; i < ACTIONS.length; i++) buildActionButton(ACTIONS[i], i);
    }

    protected abstract View buildActionButton(String title, int index);

    protected void handleAction(Integer index) {
        setConfigViewShowState(true);
    }

    protected abstract void setConfigViewShowState(boolean show);
}
