// Stand-in for the image SDK (TuSDK): base of the holy light step; the picture passes through unchanged.
package org.lasque.tusdk.modules.components.filter;

import android.view.View;

import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.edit.TuEditImageFragmentBase;

public abstract class TuEditHolyLightFragmentBase extends TuEditImageFragmentBase implements ParameterConfigViewInterface.ParameterConfigViewDelegate {
    public abstract <T extends View & ParameterConfigViewInterface> T getConfigView();
}
