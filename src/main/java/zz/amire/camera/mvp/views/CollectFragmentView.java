/*
 * Screen callbacks that add to IView one method receiving a list of CollectListBen.DataBean items.
 */
package zz.amire.camera.mvp.views;

import com.example.kottlinbaselib.beans.responce.CollectListBen;
import com.example.kottlinbaselib.mvp.view.IView;

import java.util.List;

public interface CollectFragmentView extends IView {
    void collectData(List<CollectListBen.DataBean> data);
}
