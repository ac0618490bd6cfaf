/*
 * Sets up outline drawing over the images held in PicContents, saves the results and moves on to
 * the template editing screen. initData turns each stored TuSdkResult into a CreateTempBean and
 * shows the beans in a title strip and a non-scrolling pager of palette pages. createTempLine
 * needs pageAdapter, set in initData, and mHandler, created in initListener. On a worker thread it
 * saves drawn outlines and source bitmaps to the public Pictures folder and writes the paths into
 * the beans. It then stores the beans back in PicContents and opens EditTempDoctActivity, while
 * handleMessage closes the loading dialog on any posted message.
 */
package zz.amire.camera.ui.activitys.camare

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.kottlinbaselib.mvp.base.BaseRecyclerAdapter
import com.example.kottlinbaselib.mvp.presenter.BasePresenter
import com.example.kottlinbaselib.mvp.view.IView
import com.example.kottlinbaselib.utils.SPUtils
import com.example.kottlinbaselib.weight.SpaceItemDecoration

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import org.lasque.tusdk.core.TuSdkResult

import zz.amire.camera.R
import zz.amire.camera.ui.activitys.camare.model.CreateTempBean
import zz.amire.camera.ui.activitys.camare.model.PicContents
import zz.amire.camera.ui.activitys.loginregister.LoginActivity
import zz.amire.camera.ui.adapters.CreateOutLineAdapter
import zz.amire.camera.ui.adapters.CreateOutLinePageAdapter
import zz.amire.camera.ui.adapters.TempColorsAdapter
import zz.amire.camera.ui.base.BaseActivity
import zz.amire.camera.weights.NoScrollViewPager
import zz.amire.camera.weights.PaletteView
import zz.amire.camera.weights.PicPopuOutlin

/**
编 辑轮廓线
 */
class CreateOutLineActivity : BaseActivity<BasePresenter<IView>, IView>(), View.OnClickListener,
    PaletteView.Callback, Handler.Callback {
    var mediaBeans:MutableList<TuSdkResult> = arrayListOf()
    /**
     * createTempLine reads this list with the same index as pageAdapter's temp_Views, so bean i
     * must belong to page i.
     */
    var createTempBeans:MutableList<CreateTempBean> = arrayListOf()
    var titleAdapter:CreateOutLineAdapter?=null
    var pageAdapter:CreateOutLinePageAdapter?=null
    var adapter:TempColorsAdapter?=null
    var array:IntArray?=null
    var currPos:Int=0
    private val MSG_SAVE_SUCCESS = 1
    private val MSG_SAVE_FAILED = 2

    /**
     * Created in initListener with this activity as callback, so posts from the saving thread
     * reach handleMessage on the creating thread's looper.
     */
    private var mHandler: Handler? = null

    /**
     * 保存图片，返回文件路径，失败时返回 null
     */
    private fun saveImage(bmp: Bitmap?, quality: Int): String? {
        // A null bitmap gives null, which callers treat as a failed save.
        if (bmp == null) {
            return null
        }
        val appDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        if (appDir == null) {
            return null
        }
        // The file name is only the current time in milliseconds.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, quality, fos)
            fos.flush()
            // The path is returned only after compress and flush succeed, and the finally block
            // still closes the stream first.
            return file.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        // Reached only after an exception was caught and logged.
        return null

    }

    /**
     * Written from the saving thread and holds the outline path from the most recent save attempt.
     */
    private var temp_path:String?=null
    override fun initView() {
        setViewToolBar(findViewById<RelativeLayout>(R.id.rl_boobar))
    }

    override fun initData() {
        mediaBeans = PicContents.getMediaBeans()
        PicContents.clearCreateTempBean()
        createTempBeans = PicContents.getCreateTempBeans()
        // The list is cleared after reading it, so it starts empty whatever PicContents returns.
        createTempBeans.clear()
        for(index in mediaBeans.indices){
            val createTempBean = CreateTempBean()
            createTempBean.bitmap=mediaBeans[index].image
            // Zero means no stored template id, and the bean then keeps its default pid.
            val pid = SPUtils.getInt("camare_user_temp")
            if(pid!=0){
                createTempBean.pid=pid
            }
            // Stays empty unless createTempLine saves a drawn outline for this page.
            createTempBean.outline_thum=""
            createTempBeans.add(createTempBean)
        }
        // Removing the key after the loop applies the stored id to this batch of images only.
        SPUtils.remove("camare_user_temp")
        PicContents.setCreateTempBeans(createTempBeans)
        // Reading the list back makes the activity hold the instance PicContents returns.
        createTempBeans = PicContents.getCreateTempBeans()
        // The title strip and its adapter are set up only when there is at least one image.
        if(createTempBeans.size>0){
            findViewById<LinearLayout>(R.id.ll_imagetitle).visibility=View.VISIBLE
            var mLayoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
            findViewById<RecyclerView>(R.id.rv_title).layoutManager=mLayoutManager
          titleAdapter = CreateOutLineAdapter(mContext,createTempBeans,R.layout.item_beau_title)
            findViewById<RecyclerView>(R.id.rv_title).adapter=titleAdapter
            findViewById<RecyclerView>(R.id.rv_title).addItemDecoration(SpaceItemDecoration(5,0))
        }
        pageAdapter = CreateOutLinePageAdapter(mContext,createTempBeans)
        var viewPager = findViewById<NoScrollViewPager>(R.id.viewpage)
        viewPager.adapter=pageAdapter
        // The limit equals the page count, so every palette page stays alive and keeps its strokes
        // while the user switches pages.
        findViewById<NoScrollViewPager>(R.id.viewpage).offscreenPageLimit=createTempBeans.size
    }

    override fun initListener() {
        // With the ?. call, no pen colour listener is registered while adapter is null.
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItem(position: Int) {
                findViewById<PaletteView>(R.id.palette).setPenColor(array!!.get(position))
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_imagetitle).setOnClickListener (this)
        findViewById<TextView>(R.id.tv_titlehint).setOnClickListener (this)
        mHandler =  Handler(this)
    }

    override fun getlayoutId(): Int {
        return R.layout.activity_create_out_line
    }

    override fun onClick(v: View?) {
        when(v?.id){
            org.lasque.tusdk.R.id.iv_back->{
                finish()
            }
            R.id.tv_next->{
                //保存轮廓线
                if(SPUtils.getString("uid").isNullOrEmpty()){
                    startActivity(Intent(mContext,LoginActivity::class.java))
                }else{
                    createTempLine ()
                }
            }
            R.id.ll_imagetitle->{
                //弹出轮廓线pop
                val  contentView= LayoutInflater.from(mContext).inflate(R.layout.popu_outline_view, null)
                val popupWindows =  PicPopuOutlin(mContext,contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                popupWindows.showAsDropDown(findViewById<LinearLayout>(R.id.ll_toolbar),Gravity.CENTER,0, 0)
                popupWindows.setPopuPicSelectListener(object : PicPopuOutlin.PopuPicSelectListener {
                    // The pager page follows the item picked in the popup.
                    override fun selectIten(item: Int) {
                        findViewById<NoScrollViewPager>(R.id.viewpage).currentItem=item
                    }

                    // Both adapters are refreshed so the title strip and pager show the same bean
                    // list.
                    override fun onDelete(item: Int) {
                        titleAdapter!!.notifyDataSetChanged()
                        pageAdapter?.notifyDataSetChanged()
                    }

                    // The title strip is hidden below while the popup is open and shown again
                    // here.
                    override fun onDisMiss() {
                        findViewById<LinearLayout>(R.id.ll_imagetitle).visibility=View.VISIBLE

                    }

                })
                findViewById<LinearLayout>(R.id.ll_imagetitle).visibility=View.GONE
            }
            // The hint and rv_pic are hidden, and the title strip takes their place.
            R.id.tv_titlehint->{
                findViewById<RecyclerView>(R.id.rv_pic).visibility=View.GONE
                findViewById<TextView>(R.id.tv_titlehint).visibility=View.GONE
                findViewById<LinearLayout>(R.id.ll_imagetitle).visibility=View.VISIBLE
            }
        }
    }

    private fun createTempLine() {
        // The loading dialog stays up until the saving thread posts a message that reaches
        // handleMessage.
        showLoading()
        Thread(Runnable {
            var temp_Views = pageAdapter?.temp_Views
             if (temp_Views != null) {

                 for (i in 0..(temp_Views.size-1)){
                     // canUndo marks a page with strokes. For example, with three images and only
                     // page 1 drawn, only bean 1 gets an outline_thum path and the others keep an
                     // empty string.
                     if (temp_Views[i].canUndo()) {
                         var bitmap = temp_Views[i].buildBitmap()
                         val path = saveImage(bitmap, 100)
                         temp_path = path
                         if (path != null) {
                             createTempBeans[i].outline_thum=path
                         } else {
                            // A failed outline save reports the failure, but the loop goes on to
                            // the remaining pages.
                            mHandler?.obtainMessage(MSG_SAVE_FAILED)?.sendToTarget()
                         }
                     }
                     // The source bitmaps are saved only once, after the last page has been
                     // handled.
                     if(i==(temp_Views.size-1)){
                         for (beanIndex in 0..(createTempBeans.size-1)) {
                             var bitmap = createTempBeans[beanIndex].bitmap
                             // A failed save yields null: the failure is reported and nothing
                             // goes on to the next screen.
                             var temppath = saveImage(bitmap, 100)
                             if (temppath == null) {
                                 mHandler?.obtainMessage(MSG_SAVE_FAILED)?.sendToTarget()
                                 return@Runnable
                             }
                             createTempBeans[beanIndex].temp_thum=temppath
                             // Only after the last bean gets its temp_thum are the beans stored,
                             // the success message posted and the next screen started.
                             if(beanIndex==(createTempBeans.size-1)){
                                 PicContents.setCreateTempBeans(createTempBeans)
                                 mHandler?.obtainMessage(MSG_SAVE_SUCCESS)?.sendToTarget()
                                 startActivity(Intent(mContext,EditTempDoctActivity::class.java))
                             }
                         }
                     }
                }
            }
        }).start()
    }
    /**
     * Success and failure are handled alike: the loading dialog closes, and returning true marks
     * the message as handled.
     */
    override fun handleMessage(msg: Message?): Boolean {
        dismissLoading()
        return true
    }

    /**
     * Required by PaletteView.Callback, and this activity does nothing when undo or redo state
     * changes.
     */
    override fun onUndoRedoStatusChanged() {

    }

}
