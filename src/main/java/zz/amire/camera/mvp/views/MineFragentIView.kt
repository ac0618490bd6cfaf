package zz.amire.camera.mvp.views

import com.example.kottlinbaselib.beans.responce.MineIndexBean
import com.example.kottlinbaselib.beans.responce.UserInfoBean
import com.example.kottlinbaselib.mvp.view.IView

/**
 * Receives the user profile data and the index summary separately.
 */
interface MineFragentIView : IView {
     fun userInfo( data: UserInfoBean.DataBean)
     fun userIndex( data: MineIndexBean.DataBean)
}
