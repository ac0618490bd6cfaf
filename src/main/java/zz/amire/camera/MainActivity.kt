/*
 * Hosts the main screen: a view pager with a home page and a mine page, switched by a bottom
 * navigation bar, plus a camera button that opens the capture screen. initView builds the pager,
 * requests runtime permissions and starts the location helper. initData then wires the navigation
 * bar, which lets the mine page open only when a uid is stored. Back presses go through a two-step
 * exit, guarded by a flag that a timer thread resets.
 */
package zz.amire.camera

import android.Manifest
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.KeyEvent
import android.widget.Toast
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.PermissionUtils
import com.example.kottlinbaselib.utils.SPUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_main.*
import zz.amire.camera.ui.activitys.camare.OpenCamareActivity
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.adapters.MainFragmentAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.ui.fragments.MineFragment
import zz.amire.camera.ui.fragments.home.HomeFragment
import zz.amire.camera.utils.AmapUtils
import zz.amire.camera.weights.NoScrollViewPager

class MainActivity : BaseActivity<BasePresenter<IView>, IView>() {
    private var fragment: Fragment? = null
    var transaction: FragmentTransaction? = null
    /**
     * Holds the fragment shown by the previous changeFragment call; the next call removes it when
     * a different fragment is asked for.
     */
    private var lastFragment: Fragment? = null
    private val fragments: MutableList<Fragment> = ArrayList()
    override fun getlayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // Order matters: index 0 is the home page and index 1 the mine page, matching the
        // setCurrentItem calls below.
        fragments.add(HomeFragment())
        fragments.add(MineFragment())
        viewpage.adapter = MainFragmentAdapter(
            supportFragmentManager,
            fragments,
            ArrayList()
        )
        viewpage.setCurrentItem(0)

        iv_camare.setOnClickListener {
            // Clears previously collected media before each new capture session.
            PicContents.clearMediaBeans()
            startActivity(Intent(mContext, OpenCamareActivity::class.java))
        }
        // Requests all six permissions at once, with request code 10001.
        PermissionUtils.checkReadPermission(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            ),
            10001, mContext
        )
        AmapUtils.initialization(mContext)
    }

    override fun initData() {
        bottom_navigation_container.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.home ->viewpage.setCurrentItem(0)
                R.id.mine -> {
                    // A missing or empty uid means no logged-in user, so the login screen opens
                    // instead.
                    if (SPUtils.getString("uid").isNullOrEmpty()) {
                        startActivity(Intent(mContext, LoginActivity::class.java))
                        // Returning false leaves the mine tab unselected in the bar.
                        return@setOnNavigationItemSelectedListener false
                    }
                    viewpage.setCurrentItem(1)
                }
            }
            true
        }
        changeFragment(0)
    }

    private fun changeFragment(position: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // This is a reference comparison, so asking again for the current fragment does not remove
        // it.
        if (lastFragment != null && lastFragment !== fragments[position]) {
            transaction!!.remove(lastFragment!!)
        }
        fragment = fragments[position]
        if (fragment!!.isAdded) {
            transaction!!.show(fragment!!)
        }
        // Commits even after the activity state is saved, so this change can be lost if the
        // activity is restored.
        transaction!!.commitAllowingStateLoss()
        lastFragment = fragment
    }


    /**
     * Volatile because the timer thread resets this flag while the UI thread reads it.
     */
    @Volatile private var isExit: Boolean? = false
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click()      //调用双击退出函数
        }
        return false
    }

    private fun exitBy2Click() {
        // Example: a press at 0 s sets the flag, and a second press at 1.5 s exits, but a second
        // press at 2.5 s only shows the toast again.
        if (isExit == false) {
            isExit = true // 准备退出
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show()
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false // 取消退出
                    // Cancelling ends the timer's thread after this single run.
                    timer.cancel()
                }
            }, 2000) // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish()
            // Kills the process after finishing the activity.
            System.exit(0)
        }
    }
}
