// Stand-in for the image SDK (TuSDK GeeV2): the sticker bar's list, one StickerListGrid per sticker.
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;

public class StickerBarTableView extends TuSdkTableView<StickerData, StickerListGrid> {
    public StickerBarTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickerListGrid newCell() {
        return new StickerListGrid(getContext());
    }
}
