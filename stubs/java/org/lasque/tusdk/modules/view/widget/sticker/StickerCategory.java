// Stand-in for the image SDK (TuSDK): a named list of sticker packages.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.List;

public class StickerCategory {
    public long id;
    public String name;
    public List<StickerGroup> datas;
}
