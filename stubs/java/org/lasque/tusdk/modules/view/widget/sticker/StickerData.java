// Stand-in for the image SDK (TuSDK): one sticker.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerData {
}
