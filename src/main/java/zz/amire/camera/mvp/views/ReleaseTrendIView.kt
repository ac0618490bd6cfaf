package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.HotTagBean
import com.example.kottlinbaselib.beans.responce.TrendDescBena
import com.example.kottlinbaselib.mvp.view.IView

/**
 * Receives hot tags, trend details for editing, and the release-success signal.
 */
interface ReleaseTrendIView : IView {
     fun setHotTag(data: List<HotTagBean.DataBean>)
     fun trendDesc(data: TrendDescBena.DataBean)
     fun releaseSucc()
}
