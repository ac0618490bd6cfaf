// Stand-in for the image SDK (TuSDK): the downloaded sticker packages. Nothing is downloaded here, so it holds no
// categories and never reports a change to its delegates.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.type.DownloadTaskStatus;

public class StickerLocalPackage {
    private static final StickerLocalPackage sShared = new StickerLocalPackage();
    private final List<StickerPackageDelegate> mDelegates = new ArrayList<>();

    public static StickerLocalPackage shared() {
        return sShared;
    }

    public interface StickerPackageDelegate {
        void onStickerPackageStatusChanged(StickerLocalPackage stickerLocalPackage, TuSdkDownloadItem sticker, DownloadTaskStatus status);
    }

    public void appenDelegate(StickerPackageDelegate delegate) {
        mDelegates.add(delegate);
    }

    public void removeDelegate(StickerPackageDelegate delegate) {
        mDelegates.remove(delegate);
    }

    public List<StickerCategory> getCategories() {
        return new ArrayList<>();
    }
}
