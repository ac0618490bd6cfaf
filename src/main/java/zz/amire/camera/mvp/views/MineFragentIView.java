/*
 * IView with two separate data callbacks: userInfo takes a UserInfoBean.DataBean and userIndex
 * takes a MineIndexBean.DataBean. Implementers provide both, alongside IView's loading and error
 * methods.
 */
package zz.amire.camera.mvp.views;

import com.example.kottlinbaselib.beans.responce.MineIndexBean;
import com.example.kottlinbaselib.beans.responce.UserInfoBean;
import com.example.kottlinbaselib.mvp.view.IView;

public interface MineFragentIView extends IView {
    void userInfo(UserInfoBean.DataBean data);

    void userIndex(MineIndexBean.DataBean data);
}
