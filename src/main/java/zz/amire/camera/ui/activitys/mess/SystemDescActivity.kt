/*
 * Shows the time and text of one system message passed in as a serializable extra.
 */
package zz.amire.camera.ui.activitys.mess

import com.example.kottlinbaselib.beans.responce.SysMessBaans
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView

import kotlinx.android.synthetic.main.activity_system_desc.*

import zz.amire.camera.R
import zz.amire.camera.ui.base.BaseActivity

/**
 * One system message, handed over by SystemAdapter in the "data" extra.
 */
class SystemDescActivity : BaseActivity<BasePresenter<IView>, IView>() {
    override fun getlayoutId() = R.layout.activity_system_desc

    override fun initView() {
        // The extra must be of this type; a missing or different extra makes the cast throw.
        val data = intent.getSerializableExtra("data") as SysMessBaans.DataBean.ListBean
        tv_time.text = data.create_time
        tv_content.text = data.desc
    }

    override fun initData() {
    }
}
