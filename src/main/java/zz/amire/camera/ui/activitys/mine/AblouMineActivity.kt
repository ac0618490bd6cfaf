/*
 * Builds an about screen: initData shows the app version and registers this activity as the click
 * listener for two rows. onClick then picks the action by view id, either a dialog that opens the
 * app store page for this package or a share popup.
 */
package zz.amire.camera.ui.activitys.mine

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppUtils
import com.example.kottlinbaselib.utils.DialoghintUtils
import com.example.kottlinbaselib.utils.SharePopuUtils
import com.example.kottlinbaselib.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_ablou_mine.*

import zz.amire.camera.R
import zz.amire.camera.ui.base.BaseActivity

class AblouMineActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener {
    override fun getlayoutId() = R.layout.activity_ablou_mine
    override fun initView() {
    }

    override fun initData() {
        tv_versionname.text = "当前版本:" + AppUtils.getVersionName(mContext)
        // Both rows route to onClick; a click from any other view matches no branch and does
        // nothing.
        rl_appshop.setOnClickListener(this)
        rl_shareapp.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_appshop -> {
                DialoghintUtils().init(mContext).setTitle("跳转应用市场去评分").setAff(R.string.gopingfen).setClose(R.string.close).setOnclick(object : DialoghintUtils.ButtonOnClickListener {
                    override fun aff(alertDialog: AlertDialog) {
                        try {
                            // The market URI carries this app's own package name. With no handler
                            // installed, startActivity throws, and the catch shows a toast instead
                            // of crashing.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                        } catch (e: ActivityNotFoundException) {
                            ToastUtil.show("未找到应用市场")
                        }
                    }

                    override fun close(alertDialog: AlertDialog) {

                    }

                }).show()
            }
            R.id.rl_shareapp -> {
                // A new popup helper is created with the activity context on every click.
                val sharePopuUtils = SharePopuUtils(mContext)
                sharePopuUtils.show(rl_appshop, 1)
            }
        }

    }
}
