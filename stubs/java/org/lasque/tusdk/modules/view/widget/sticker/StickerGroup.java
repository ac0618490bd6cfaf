// Stand-in for the image SDK (TuSDK): a sticker package.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.ArrayList;

public class StickerGroup {
    public long groupId;
    public ArrayList<StickerData> stickers = new ArrayList<>();
}
