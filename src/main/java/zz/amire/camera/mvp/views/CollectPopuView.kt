package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.TrendLikeBean

/**
 * Adds the result of a single collect action to the collect-list callback.
 */
interface CollectPopuView : CollectFragmentView {
    fun collectResult(data: TrendLikeBean.DataBean)
}
