/*
 * Sets up the app-wide libraries once per process at startup: networking, shared preferences,
 * toasts, swipe-back, device info, crash reporting, push, sharing and the image SDK. Most setup
 * calls receive the application context. Some later calls depend on earlier ones, such as reading
 * the stored uid only after SPUtils is set up. Crash reporting decides whether this process
 * uploads reports by reading its own name from /proc.
 */
package zz.amire.camera

import android.os.Process
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.text.TextUtils
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import cn.jpush.android.api.JPushInterface
import com.example.kottlinbaselib.api.HttpManager
import com.example.kottlinbaselib.utils.AndroidDeviceInfo
import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.Contents
import com.example.kottlinbaselib.utils.NetworkUtils
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.utils.ToastUtil
import com.example.kottlinbaselib.utils.Utils
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import org.lasque.tusdk.core.TuSdk

class MyApplication : MultiDexApplication(){

    /**
     * Holds the AppManager instance obtained during onCreate.
     */
    var mAppManager: AppManager?=null

    override fun onCreate() {
        super.onCreate()
        Contents.initContentx(applicationContext)
        HttpManager.getInstance().init(applicationContext)
        MultiDex.install(applicationContext)
        Utils.setContext(applicationContext)
        //初使化sp
        SPUtils.instance(applicationContext)
        //网络判断
        NetworkUtils.getInstance(applicationContext)
        ToastUtil.init(applicationContext)
        mAppManager = AppManager.getAppManager()
        //初始化BGA控件
        BGASwipeBackHelper.init(this, null)
        AndroidDeviceInfo.init(this)
        buglyInit()
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        // Relies on SPUtils having been set up above. A stored uid is bound as the push alias with
        // sequence number 1, so pushes can target the logged-in user.
        val id = SPUtils.getString("uid")
        if (id != null) {
            JPushInterface.setAlias(applicationContext, 1, id)
        }
        //==============================================================================================
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            "umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")

        //新浪
        PlatformConfig.setSinaWeibo(
            "YOUR_WEIBO_APP_KEY",
            "YOUR_WEIBO_APP_SECRET",
            "url"
        )
        //================================================================================================
        TuSdk.enableDebugLog(true)
        TuSdk.init(applicationContext, "YOUR_TUSDK_APP_KEY")

    }


    /// <summary>
    /// 初始化bugly
    /// </summary>
    private fun buglyInit() {
        // 获取当前包名
        val packageName = applicationContext.packageName
        // 获取当前进程名
        val processName = getProcessName(Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(applicationContext)
        // Only the process whose name equals the package name, or whose name could not be read,
        // uploads reports; a process named like package:remote does not.
        strategy.setUploadProcess(processName == null || processName == packageName)
        // The false argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    /**
     * Reads the name from /proc/<pid>/cmdline, whose first line holds the name followed by NUL
     * bytes. Trimming every char up to a space removes those bytes. Any failure is printed and
     * yields null, and the reader is closed in every case.
     */
    @Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // kotlinc 1.7's old class-file reading misflags Throwable's JDK members
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader!!.readLine()
            // An empty or null line is returned as it is, which buglyInit treats as a non-matching
            // or unknown name.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName!!.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader!!.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()

            }

        }
        // Reached only after an exception.
        return null
    }

}
