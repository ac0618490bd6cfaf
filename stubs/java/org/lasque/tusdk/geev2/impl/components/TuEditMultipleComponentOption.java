// Stand-in for the image SDK (TuSDK GeeV2): settings of the multi-image editor component.
package org.lasque.tusdk.geev2.impl.components;

import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleOption;

public class TuEditMultipleComponentOption {
    private final TuEditMultipleOption mEditMultipleOption = new TuEditMultipleOption();

    public TuEditMultipleOption editMultipleOption() {
        return mEditMultipleOption;
    }
}
