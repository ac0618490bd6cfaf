package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.CollectListBen
import com.example.kottlinbaselib.mvp.view.IView

/**
 * View that receives the collect list once it has loaded.
 */
interface CollectFragmentView : IView {

    fun collectData(data: MutableList<CollectListBen.DataBean>)
}
