/*
 * Lets the user edit an address prefilled from the saved user_address value and hands the text
 * back to the calling screen. The confirm button trims the input, ignores it if blank, and
 * otherwise returns it under the "result" extra with result code 1011 before finishing. Nothing is
 * written back to SPUtils here.
 */
package zz.amire.camera.ui.activitys

import android.content.Intent
import android.view.View

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils

import kotlinx.android.synthetic.main.activity_edit_address.*

import zz.amire.camera.R
import zz.amire.camera.ui.base.BaseActivity

class EditAddressActivity : BaseActivity<BasePresenter<IView>?, IView?>() {
    override fun getlayoutId(): Int {
        return R.layout.activity_edit_address
    }
    override fun initView() {
    }
    override fun initData() {
        et_content.setText(SPUtils.getString("user_address"))
        tv_login.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                var   result=et_content.text.toString().trim()
                // Blank or whitespace-only input leaves the screen open and sets no result.
                if(result.isEmpty()){
                    return
                }
                val intent = Intent()
                intent.putExtra("result", result)
                 // Callers must match on 1011 rather than RESULT_OK to pick up the edited address.
                 setResult(1011, intent) // RESULT_OK默认-1
                 finish()
            }
        })
    }
}
