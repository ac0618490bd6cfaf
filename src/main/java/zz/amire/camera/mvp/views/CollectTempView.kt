package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.CollectTempBean
import com.example.kottlinbaselib.mvp.view.IView

/**
 * Receives the template list, plus a signal when a delete succeeds.
 */
interface CollectTempView : IView {
     fun deleteSucc()
     fun tempData(list: MutableList<CollectTempBean.DataBean.ListBean>)
}
