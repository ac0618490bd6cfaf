/*
 * Runs the picture editing screen: it registers with AppManager, makes the system bars transparent
 * and loads the results held by PicContents. With more than one result it fills two horizontal
 * lists, a title strip and a picture strip, and clicks swap which one is showing. The save button
 * opens a dialog whose three buttons all dismiss it, and one also closes the screen. Back, from
 * the key or the back icon, asks for confirmation through a popup before finishing.
 */
package ui.activitys.camare

import android.app.AlertDialog
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.example.kottlinbaselib.utils.AppManager
import com.example.kottlinbaselib.utils.DensityUtil
import com.example.kottlinbaselib.utils.PopuhintUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration
import com.gyf.barlibrary.ImmersionBar

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_beauti_pic.*

import org.lasque.tusdk.core.TuSdkResult
import org.lasque.tusdk.geev2.impl.components.edit.TuEditMultipleFragment
import org.lasque.tusdk.impl.activity.TuFragmentActivity

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.adapters.BeautiAdapter
import zz.amire.camera.ui.adapters.CreateOutLineLarPicAdapter

class BeautiPicActivity:TuFragmentActivity(),View.OnClickListener
{
    var alertDialog:AlertDialog? =null
    var titleAdapter:BeautiAdapter? =null
    // Starts empty and is replaced in initData by the list from PicContents, so its contents are
    // only meaningful after initView.
    var mediaBeans: MutableList<TuSdkResult> = ArrayList()
    val fragments: MutableList<TuEditMultipleFragment> = ArrayList()
    override fun initActivity() {
        super.initActivity()
        // The layout must be set here, before initView, because initView reaches its views through
        // the synthetic properties.
        setRootView(R.layout.activity_beauti_pic, R.id.fl_content)
        AppManager.getAppManager().addActivity(this)
    }

    override fun initView() {
        super.initView()
        // Order matters: the bars are styled first, then the lists are filled, then listeners are
        // attached to the already bound views.
        setImmBar()
        initData()
        initListener()

    }

    fun initData()
    {
        tv_next.text = "保存"
        mediaBeans = PicContents.getMediaBeans()
        // With one result or none, neither list gets a layout manager or adapter, and the title
        // strip keeps whatever visibility the layout gives it.
        if(mediaBeans.size>1)
        {
            ll_imagetitle.visibility = View.VISIBLE
            var manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rv_title.layoutManager = manager
            titleAdapter = BeautiAdapter(this,mediaBeans, R.layout.item_beau_title)
            rv_title.adapter = titleAdapter
            rv_title.addItemDecoration(SpaceItemDecoration(5,0))

            var picManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rv_pic.layoutManager = picManager
            val outLineLarPicAdapter = CreateOutLineLarPicAdapter(this,PicContents.getCreateTempBeans(), R.layout.item_beau_pic)
            rv_pic.adapter = outLineLarPicAdapter
            rv_pic.addItemDecoration(SpaceItemDecoration(5,0))
            outLineLarPicAdapter.setOnItemClickListener { }
        }
    }

    fun initListener(){
        iv_back.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        ll_imagetitle.setOnClickListener(this)
        tv_titlehint.setOnClickListener(this)
    }

    // ll_imagetitle and tv_titlehint form a toggle: tapping the strip shows the picture list and
    // hint and hides the strip, and tapping the hint reverses all three.
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.iv_back ->{
                showHint()
            }
            R.id.ll_imagetitle ->{
                rv_pic.visibility = View.VISIBLE
                tv_titlehint.visibility = View.VISIBLE
                ll_imagetitle.visibility = View.GONE
            }
            R.id.tv_titlehint ->{
                rv_pic.visibility = View.GONE
                tv_titlehint.visibility = View.GONE
                ll_imagetitle.visibility = View.VISIBLE
            }

            R.id.tv_next ->{
                showDia()
            }
            // These three ids belong to the dialog view, and showDia registers this activity as
            // their listener; only tv_create also finishes the screen.
            R.id.tv_create ->{
                alertDialog?.dismiss()
                finish()
            }
            R.id.tv_send ->{
                alertDialog?.dismiss()
            }
            R.id.tv_save ->{
                alertDialog?.dismiss()
            }

        }
    }

    // Each call inflates a fresh dialog and overwrites alertDialog, so the button handlers dismiss
    // only the most recent one.
    private fun showDia() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_beauti,null)
        val builder = AlertDialog.Builder(this,R.style.MyDialogStyle)
        view.findViewById<TextView>(R.id.tv_create).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_send).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        builder.setView(view)
        alertDialog = builder?.show()
    }

    // super is not called, so the back key never finishes directly; the screen closes only through
    // the confirm button of the hint popup.
    override fun onBackPressed() {
        showHint()
    }

    private fun showHint() {
        PopuhintUtils().init(this)
            .setTitle("该图片尚未保存确认是否关闭？")
            .setAff(R.string.aff)
            .setClose(R.string.close)
            .setOnclick(object : PopuhintUtils.ButtonOnClickListener
            {
                // Confirming finishes the activity; the close callback does nothing in this class.
                override fun aff(popupWindow: PopupWindow) {
                    finish()

                }
                override fun close(popupWindow: PopupWindow) {

                }

            }).show(ll_toolbar)
    }
    // Applies only above LOLLIPOP (API 21 itself is skipped) and sets the top margin to the status
    // bar height, or to 25dp when that height reads 0; the view's layoutParams must be
    // LinearLayout.LayoutParams or the cast throws.
    fun setViewToolBar(view: View)
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.topMargin = if (ImmersionBar.getStatusBarHeight(this@BeautiPicActivity) == 0)
                DensityUtil.dp2px(25F)
            else
                ImmersionBar.getStatusBarHeight(this@BeautiPicActivity)
            view.layoutParams = params
        }
    }
    fun setImmBar() {

        // Unlike setViewToolBar, this check includes API 21 itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ImmersionBar.with(this).transparentStatusBar()  //透明状态栏
                .transparentNavigationBar()  //透明导航栏
                .transparentBar()             //透明状态栏和导航栏
                .navigationBarColor(R.color.colorPrimary)  //导航栏颜色
                .statusBarAlpha(1.0f)  //状态栏透明度
                .navigationBarAlpha(1.0f)  //导航栏透明度
                .barAlpha(1.0f)  //状态栏和导航栏透明度
                .statusBarDarkFont(true).fullScreen(false).fitsSystemWindows(false).init()
        }
    }

}
