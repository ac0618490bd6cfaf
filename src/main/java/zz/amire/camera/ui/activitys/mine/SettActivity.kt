/*
 * Settings screen with a vertical list of eight fixed labels and a logout button. The activity is
 * its own adapter click listener, so onItem receives the tapped row's position and maps it to
 * another screen, a web page, or cache clearing. Both logout and cache clearing first ask for
 * confirmation in a DialoghintUtils dialog. tv_cachesize shows the cache size and is refreshed
 * after each cache dialog choice.
 */
package zz.amire.camera.ui.activitys.mine

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.example.kottlinbaselib.api.ApiContents
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.CleanDataUtils
import com.example.kottlinbaselib.utils.DialoghintUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.CommItemDecoration

import kotlinx.android.synthetic.main.activity_sett.*

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.WebActivity
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.adapters.SettAdapter
import zz.amire.camera.ui.base.BaseActivity

class SettActivity : BaseActivity<BasePresenter<IView>, IView>(), SettAdapter.OnItemClickListener {

    var adapter: SettAdapter? = null
    /**
     * Each label's index is the pos that onItem switches on. Reordering or inserting entries needs
     * the same change in that when block.
     */
    val list: MutableList<String> = mutableListOf(
        "账号与安全",
        "隐私设置",
        "消息通知",
        "关于我们",
        "用户协议",
        "隐私政策",
        "意见反馈",
        "清除缓存"
    )

    override fun getlayoutId(): Int {
        return R.layout.activity_sett
    }

    override fun initView() {
        var manager = LinearLayoutManager(mContext)
        rv_list.layoutManager = manager
        // The click listener is set before the adapter is attached, so the first tap already
        // reaches onItem.
        adapter = SettAdapter(mContext, list, R.layout.item_sett)
        adapter?.setOnItemClickListener(this)
        rv_list.adapter = adapter
        // Draws a divider between rows in divider_color, with its thickness from R.dimen.dp_0_5.
        rv_list.addItemDecoration(
            CommItemDecoration.createVertical(
                mContext, resources.getColor(R.color.divider_color), R.dimen.dp_0_5
            )
        )
    }

    override fun initData() {
    }

    override fun initListener() {

        btn_outlogin.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                DialoghintUtils()
                    .init(mContext)
                    .setTitle("温馨提示")
                    .setContent("是否确定退出登录")
                    .setClose(R.string.close)
                    .setAff(R.string.aff)
                    .setOnclick(object : DialoghintUtils.ButtonOnClickListener {

                        // The token and uid are removed before the whole prefs file is cleared.
                        // finishAllActivity then closes the tracked screens, this one included.
                        // Starting LoginActivity last leaves it as the only screen.
                        override fun aff(alertDialog: AlertDialog) {
                            //清除登录信息
                            SPUtils.remove("token")
                            SPUtils.remove("uid")
                            SPUtils.removeFile()
                            AppManager.getAppManager().finishAllActivity()
                            startActivity(Intent(mContext, LoginActivity::class.java))
                        }

                        override fun close(alertDialog: AlertDialog) {

                        }
                    })
                    .show()


            }

        })


    }


    override fun onItem(pos: Int) {

        // Positions 4 and 5 open the same WebActivity. They differ only in the title and url
        // extras.
        when (pos) {

            0 -> startActivity(Intent(mContext, AccountSafeActivity::class.java))
            1 -> startActivity(Intent(mContext, PrivacySettActivity::class.java))
            2 -> startActivity(Intent(mContext, MessNotifaceManagerActivity::class.java))
            3 -> startActivity(Intent(mContext, AblouMineActivity::class.java))
            4 -> startActivity(Intent(mContext, WebActivity::class.java).apply {
                putExtra("title", "用户服务协议")
                putExtra("url", ApiContents.login_service)
            })
            5 -> startActivity(Intent(mContext, WebActivity::class.java).apply {
                putExtra("title", "隐私政策")
                putExtra("url", ApiContents.login_privacy)
            })
            6 -> startActivity(Intent(mContext, FeedBackActivity::class.java))
            7 -> {
                // The size is read once for the dialog text and read again for the label, so both
                // show it before clearing.
                val cachesize = CleanDataUtils.getTotalCacheSize(mContext)
                tv_cachesize.text = CleanDataUtils.getTotalCacheSize(mContext)
                DialoghintUtils()
                    .init(mContext)
                    .setTitle("提示")
                    .setContent("本次将为您清除缓存" + cachesize)
                    .setClose(R.string.close)
                    .setAff(R.string.aff)
                    .setOnclick(object : DialoghintUtils.ButtonOnClickListener {

                        override fun aff(alertDialog: AlertDialog) {
                            // After clearing, the size is read again so the label shows what
                            // remains. notifyDataSetChanged redraws the rows.
                            CleanDataUtils.clearAllCache(mContext)
                            tv_cachesize.text = CleanDataUtils.getTotalCacheSize(mContext)
                            adapter?.notifyDataSetChanged()


                        }

                        override fun close(alertDialog: AlertDialog) {
                            // Cancelling still refreshes the label with the current size.
                            tv_cachesize.text = CleanDataUtils.getTotalCacheSize(mContext)
                        }
                    })
                    .show()

            }
        }
    }
}
