/*
 * Sends the user's feedback text, together with the stored uid, to the server's feedBack endpoint.
 * The submit button starts selected, and a helper ties its look to the text field. Text that is
 * empty after trimming is rejected with a toast and nothing is sent. On success the server's
 * message is shown and the field is cleared.
 */
package zz.amire.camera.ui.activitys.mine

import android.view.View

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_feed_back.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.EdiTextChangeListenerUtils

class FeedBackActivity : BaseActivity<BasePresenter<IView>, IView>() {
    override fun getlayoutId(): Int {
        return R.layout.activity_feed_back
    }
    override fun initView() {
        tv_aff.isSelected = true
    }

    override fun initData() {
        EdiTextChangeListenerUtils.buttonBgListener(tv_aff,et_content)
        tv_aff.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimming makes whitespace-only input count as empty.
                var content = et_content.text.toString().trim()
                if (content.isEmpty()) {
                    ToastUtil.show("请输入反馈内容")
                    return
                } else {
                    var map = mutableMapOf<String, Any?>()
                    map["uid"] = SPUtils.getString("uid")
                    map["content"] = content
                    // The request is a map with uid and content keys. The observer gets mvpView,
                    // and only the success path is handled here.
                    Model.getObservable(Model.getServer().feedBack(map as Map<String, Any>), object : CustomObserver<BaseResult>(mvpView) {
                        override fun success(t: BaseResult) {
                            ToastUtil.show(t.msg)
                            et_content.setText("")
                        }
                    })
                }
            }
        })
    }
}
