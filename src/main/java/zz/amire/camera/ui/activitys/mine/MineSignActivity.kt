/*
 * Edits the user's self-introduction: the stored "usersign" is loaded into et_content, and tapping
 * tv_aff sends the trimmed text with the uid to the server. After a successful response the text
 * is saved as "usersign" and the screen finishes, and MineInfoAActivity shows the new text when it
 * resumes.
 */
package zz.amire.camera.ui.activitys.mine

import android.widget.EditText
import android.widget.TextView

import com.example.kottlinbaselib.beans.BaseResult
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.hg.kotlin.api.CustomObserver

import kotlinx.android.synthetic.main.activity_mine_sign.*

import zz.amire.camera.R
import zz.amire.camera.mvp.model.Model
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.utils.EdiTextChangeListenerUtils

class MineSignActivity : BaseActivity<BasePresenter<IView>, IView>() {
    override fun initView() {
        val tv_aff = findViewById<TextView>(R.id.tv_aff)
        val et_content = findViewById<EditText>(R.id.et_content)
        EdiTextChangeListenerUtils.buttonBgListener(tv_aff, et_content)
    }

    override fun initData() {
        et_content.setText(SPUtils.getString("usersign"))
        tv_aff.setOnClickListener {
            val content = et_content.text.toString().trim()
            // Text that is empty after trimming is refused with a toast, and no request is sent.
            if (content.isEmpty()) {
                ToastUtil.show("请输入个人简介")
                return@setOnClickListener
            }
            val hashMap = LinkedHashMap<String, Any?>()
            hashMap["uid"] = SPUtils.getString("uid")
            hashMap["self_introduce"] = content
            Model.getObservable(Model.getServer().upUserSeleImg(hashMap), object :
                CustomObserver<BaseResult>(mvpView) {
                override fun success(t: BaseResult) {
                    ToastUtil.show(t.msg)
                    // The sign is stored only after the server accepts it, so a failed request
                    // leaves the saved sign unchanged.
                    SPUtils.save("usersign", content)
                    finish()
                }
            })


        }


    }


    override fun getlayoutId(): Int {
        return R.layout.activity_mine_sign
    }
}
