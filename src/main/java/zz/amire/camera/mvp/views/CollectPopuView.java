/*
 * Extends CollectFragmentView, so an implementer must also provide collectData, and adds one
 * TrendLikeBean.DataBean result.
 */
package zz.amire.camera.mvp.views;

import com.example.kottlinbaselib.beans.responce.TrendLikeBean;

public interface CollectPopuView extends CollectFragmentView {
    void collectResult(TrendLikeBean.DataBean data);
}
