// Stand-in for the image SDK (TuSDK GeeV2): a sticker cell of the sticker bar.
package org.lasque.tusdk.geev2.impl.components.widget.sticker;

import android.content.Context;
import android.widget.ImageView;

public class StickerListGrid extends ImageView {
    public StickerListGrid(Context context) {
        super(context);
    }
}
