/*
 * Hosts a TuSDK fragment activity inside its own layout. On API 21 and above it makes the system
 * bars transparent and switches the status bar to dark icons.
 */
package zz.amire.camera.ui.activitys.camare

import android.os.Build

import com.gyf.barlibrary.ImmersionBar

import org.lasque.tusdk.impl.activity.TuFragmentActivity

import zz.amire.camera.R

class LocalCamareAlbumActivity :TuFragmentActivity(){

    override fun initActivity() {
        super.initActivity();
        // Tells the SDK which layout to inflate and which container its fragments go into.
        setRootView(R.layout.activity_local_camare_album, R.id.fl_content);
    }

    override fun initView() {
        super.initView();
        setImmBar();
    }

    fun setImmBar(){

        // Below API 21 the bars keep their default look.
        if(Build.VERSION.SDK_INT < 21){
            return;
        }

        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .transparentBar()
                .navigationBarColor(R.color.colorPrimary)
                .statusBarAlpha(1.0f)
                .navigationBarAlpha(1.0f)
                .barAlpha(1.0f)
                .statusBarDarkFont(true)
                .fullScreen(false) //有导航栏的情况下,activity全屏显示,也就是activity最下面被导航栏覆盖,不写默认非全屏
                .fitsSystemWindows(false)  //解决状态栏和布局重叠问题，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色
                .keyboardEnable(true)
                .init();

    }
}
