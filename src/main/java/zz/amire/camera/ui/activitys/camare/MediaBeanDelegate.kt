/*
 * Receives the result of a TuSDK component and stores it as the only media entry in PicContents,
 * dropping whatever was stored before. The result is passed on whether or not an error was
 * reported.
 */
package zz.amire.camera.ui.activitys.camare

import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.core.utils.TLog
import org.lasque.tusdk.impl.activity.TuFragment
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate

import zz.amire.camera.ui.activitys.camare.model.PicContents

internal object MediaBeanDelegate : TuSdkComponentDelegate {
    override fun onComponentFinished(result: TuSdkResult?, e: Error?, fragment: TuFragment?) {
        TLog.d("onEditMultipleComponentReaded: %s | %s", result, e)

        PicContents.clearMediaBeans();
        PicContents.addMediaBean(result);
    }
}
