/*
 * IView callbacks for two outcomes: deleteSucc carries no data, and tempData delivers a list of
 * CollectTempBean.DataBean.ListBean items.
 */
package zz.amire.camera.mvp.views;

import com.example.kottlinbaselib.beans.responce.CollectTempBean;
import com.example.kottlinbaselib.mvp.view.IView;

import java.util.List;

public interface CollectTempView extends IView {
    void deleteSucc();

    void tempData(List<CollectTempBean.DataBean.ListBean> list);
}
