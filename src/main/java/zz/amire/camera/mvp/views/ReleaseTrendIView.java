/*
 * IView callbacks for three results: a list of HotTagBean.DataBean, one TrendDescBena.DataBean,
 * and releaseSucc, which carries no data.
 */
package zz.amire.camera.mvp.views;

import com.example.kottlinbaselib.beans.responce.HotTagBean;
import com.example.kottlinbaselib.beans.responce.TrendDescBena;
import com.example.kottlinbaselib.mvp.view.IView;

import java.util.List;

public interface ReleaseTrendIView extends IView {
    void setHotTag(List<HotTagBean.DataBean> data);

    void trendDesc(TrendDescBena.DataBean data);

    void releaseSucc();
}
