// Stand-in for the image SDK (TuSDK GeeV2): builds the album picker and the multi-image editor.
package org.lasque.tusdk.geev2;

import android.app.Activity;

import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.geev2.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.geev2.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate;
import org.lasque.tusdk.modules.components.edit.TuDraftImageWrap;

public class TuSdkGeeV2 {
    public static TuAlbumMultipleComponent albumMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate, int maxSelection) {
        TuAlbumMultipleComponent component = new TuAlbumMultipleComponent(activity, maxSelection);
        component.setDelegate(delegate);
        return component;
    }

    /** Edits the pictures an album result lists. */
    public static TuEditMultipleComponent editMultipleCommponentWithResult(TuSdkResult result, Activity activity, TuSdkComponentDelegate delegate) {
        TuEditMultipleComponent component = new TuEditMultipleComponent(activity);
        component.setDelegate(delegate);
        component.setImageSqlInfoList(result.images);
        return component;
    }

    public static TuEditMultipleComponent editMultipleCommponentWithDraftImageList(List<TuDraftImageWrap> drafts, Activity activity, TuSdkComponentDelegate delegate) {
        TuEditMultipleComponent component = new TuEditMultipleComponent(activity);
        component.setDelegate(delegate);
        component.setDraftImageList(drafts);
        return component;
    }
}
